package com.tellerel.core.window

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.tellerel.core.manager.AppManager

/** The floating ball over the current activity, shown only while enabled. */
class FloatWindowController private constructor() {
    private var enabled = false
    private var ball: ImageView? = null

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun show() {
        val activity = AppManager.getInstance().getActivity() ?: return
        if (!enabled) return
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        val view = ball?.takeIf { it.parent === content } ?: ImageView(activity).also {
            destroy()
            val size = (48 * activity.resources.displayMetrics.density).toInt()
            it.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#FF8A00"))
            }
            content.addView(it, FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
            ball = it
        }
        view.visibility = View.VISIBLE
    }

    fun hide() {
        ball?.visibility = View.GONE
    }

    fun destroy() {
        ball?.let { (it.parent as? ViewGroup)?.removeView(it) }
        ball = null
    }

    companion object {
        @get:JvmName("instance")
        val instance by lazy { FloatWindowController() }

        @JvmStatic
        fun getInstance(): FloatWindowController = instance
    }
}
