/*
 * Keeps at most one ball view in the current activity's content frame. show attaches it to the
 * activity that AppManager reports; from then on, a lifecycle callback on the Application moves
 * the ball to each activity that resumes while it is shown and enabled. Moving removes the old
 * view and builds a new one, so its drag offset starts over in each activity. hide only makes the
 * ball gone, and destroy removes it.
 */
package com.tellerel.core.window

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.tellerel.core.manager.AppManager
import com.tellerel.core.views.DraggableLayout

/** The floating ball over the current activity (it follows to each resumed one while shown), shown only while enabled. */
class FloatWindowController private constructor() {
    /**
     * Checked in show and on each resume; setting it false does not hide a ball already on screen.
     */
    private var enabled = true
    private var shown = false
    private var icon: Bitmap? = null
    private var draggable = false
    private var ball: DraggableLayout? = null
    private var lastX = 0f
    private var lastY = 0f

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Also updates a ball already on screen through its first child, the ImageView added in
     * attach.
     */
    fun setIcon(icon: Bitmap) = apply {
        this.icon = icon
        (ball?.getChildAt(0) as? ImageView)?.setImageBitmap(icon)
    }

    fun setDraggable(draggable: Boolean) = apply { this.draggable = draggable }

    fun show() {
        val activity = AppManager.getInstance().getActivity() ?: return
        if (!enabled) return
        shown = true
        attach(activity)
    }

    private fun attach(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        // The ball is reused only when it already sits in this activity's content; otherwise
        // destroy detaches it from the old one and clears shown, which the next line sets again.
        val view = ball?.takeIf { it.parent === content } ?: DraggableLayout(activity, null).also {
            destroy()
            shown = true
            // 48 dp in pixels; at density 3.0 the ball is 144 px square.
            val size = (48 * activity.resources.displayMetrics.density).toInt()
            it.addView(ImageView(activity).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.parseColor("#FF8A00"))
                }
                icon?.let(::setImageBitmap)
            }, FrameLayout.LayoutParams(size, size))
            it.setOnDraggingEventListener { e -> drag(it, e) }
            // Placed at the right edge, centred vertically.
            content.addView(it, FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
            ball = it
        }
        view.visibility = View.VISIBLE
        // Called on every attach; follow returns early after the first call for the same
        // Application.
        follow(activity.application)
    }

    private fun drag(view: View, event: MotionEvent) {
        // Moves only while dragging is allowed and the finger moves. The last position updates on
        // every event, so the first move is measured from the press: a press at x 100 then a move
        // to 130 adds 30 to translationX.
        if (draggable && event.action == MotionEvent.ACTION_MOVE) {
            view.translationX += event.rawX - lastX
            view.translationY += event.rawY - lastY
        }
        lastX = event.rawX
        lastY = event.rawY
    }

    /**
     * The Application that already has the lifecycle callback, so it is registered only once.
     */
    private var followed: Application? = null

    private fun follow(app: Application) {
        if (followed === app) return
        followed = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                if (shown && enabled) attach(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun hide() {
        shown = false
        // With shown false the resume callback no longer attaches; the view stays in its parent,
        // only gone.
        ball?.visibility = View.GONE
    }

    fun destroy() {
        shown = false
        // Removes the view from whichever content frame holds it; the next show builds a new one.
        ball?.let { (it.parent as? ViewGroup)?.removeView(it) }
        ball = null
    }

    companion object {
        /**
         * JvmName makes Java see the getter as instance().
         */
        @get:JvmName("instance")
        val instance by lazy { FloatWindowController() }

        @JvmStatic
        fun getInstance(): FloatWindowController = instance
    }
}
