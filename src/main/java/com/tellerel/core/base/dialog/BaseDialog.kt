/*
 * Adds window sizing to the binding dialog. After the content is set, initAttr makes the window
 * full width. It picks content height or full height from a flag, applies a gravity, and adds a
 * slide animation to bottom full-screen dialogs. setFullHeight must come before the first show,
 * because onCreate reads the flag only once.
 */
package com.tellerel.core.base.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import com.tellerel.core.R
import androidx.viewbinding.ViewBinding

abstract class BaseDialog<Binding : ViewBinding>(
    context: Context,
    theme: Int = R.style.customDialog_base
) : BaseBindingDialog<Binding>(context, theme) {

    private var fullHeight = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAttr()
    }

    private fun initAttr() {
        window?.also {
            // Reassigning attributes lets the window apply full width with content height, or full
            // height once setFullHeight was called.
            it.attributes = it.attributes.apply {
                width = LayoutParams.MATCH_PARENT
                height = if (fullHeight) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT
            }
            it.setGravity(gravity)
            if (gravity == Gravity.BOTTOM && isFullScreen) {
                it.setWindowAnimations(R.style.full_dialog_anim)
            }
        }
    }

    /**
     * Defaults to the window's current gravity, or CENTER when there is no window; subclasses
     * override it, for example with BOTTOM.
     */
    open val gravity: Int
        get() = window?.attributes?.gravity ?: Gravity.CENTER

    /**
     *  在show前设置height = LayoutParams.MATCH_PARENT
     */
    fun setFullHeight() {
        fullHeight = true
        window?.also {
            it.attributes.apply {
                height = LayoutParams.MATCH_PARENT
            }
        }
    }

    // 底部弹出时是否使用全屏动画
    open val isFullScreen get() = false
}
