package app.download

import androidx.fragment.app.Fragment
import page.FragmentPageInfo

/**
 * Fragment状态变化的监听
 */
interface FragmentChangeListener {
    /**
     * currentFragment is never null, but pageInfo may be absent and needs checking.
     */
    fun onFragmentChanged(currentFragment: Fragment, pageInfo: FragmentPageInfo?)
}
