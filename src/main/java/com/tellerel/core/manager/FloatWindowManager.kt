/*
 * Puts a single CustomGlobalFloatView into the window of the current top activity, anchored at the
 * bottom end of the screen. showFloatView rebuilds the view and its layout parameters on every
 * call, removing the previous view first. It then fills the view with the download url, icon and
 * bean before adding it. removeFloatView detaches the view but keeps the references.
 */
package com.tellerel.core.manager

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import com.tellerel.core.MyApplication
import com.tellerel.core.beans.GlobalFloatBean
import com.tellerel.core.utils.DensityUtils
import com.tellerel.core.views.CustomGlobalFloatView

class FloatWindowManager private constructor() {
    private var windowManager: WindowManager? = null
    private var floatView: CustomGlobalFloatView? = null
    private var layoutParams: WindowManager.LayoutParams? = null

    /**
     * 内部创建浮窗逻辑
     */
    private fun createFloatView() {
        //移除已有的浮窗
        removeFloatView()
        // The old view is dropped so that the null check in showFloatView stops the show when
        // there is no top activity.
        floatView = null

        // With no top activity no view is built, so nothing is shown.
        val topActivity = MyApplication.getInstance().getTopActivity() ?: return

        // The window manager comes from the activity, while the view itself is built on the
        // application context.
        windowManager = topActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        floatView = CustomGlobalFloatView(MyApplication.getInstance())

        layoutParams = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // Being not focusable and not touch-modal, the window never takes key focus, and
            // touches outside it go to the windows behind.
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            format = PixelFormat.RGBA_8888
            gravity = Gravity.BOTTOM or Gravity.END
            // With END gravity, x is the gap from the end edge: 13 dp, which is 39 px at density
            // 3. y, set below, places the view 88 dp above the bottom.
            x = DensityUtils.dp2px(MyApplication.getInstance(), 13)
        }
        layoutParams?.y = DensityUtils.dp2px(MyApplication.getInstance(), 88)
    }

    fun removeFloatView() {
        //如果window存在就移除该window
        if (null == floatView || null == windowManager || floatView!!.parent == null) return
        // Reached only for a view that has a parent, since a null parent means it is not attached
        // to any window.
        windowManager!!.removeView(floatView)
    }

    fun showFloatView(downloadUrl: String, gameIconUrl: String, bean: GlobalFloatBean?) {
        createFloatView()
        floatView ?: return
        windowManager ?: return

        floatView?.show(downloadUrl, gameIconUrl, bean)

        // Detaching first keeps addView from receiving a view that already has a parent.
        if (floatView!!.parent != null) {
            windowManager?.removeView(floatView)
        }
        layoutParams?.let { windowManager?.addView(floatView, it) }
    }

    companion object {

        private val lazyInstance = lazy {
            FloatWindowManager()
        }

        fun getInstance() = lazyInstance.value
    }
}
