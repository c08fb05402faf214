package app.download

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment状态变化的监听
 */
interface FragmentChangeListener {
    /**
     * currentFragment is never null, but binding may be absent and needs checking.
     */
    fun onFragmentChanged(currentFragment: Fragment, binding: ViewBinding?)
}
