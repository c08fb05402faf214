/*
 * Lets a container decide when a touch gesture becomes a drag and report that drag to one
 * listener. A press goes to the listener first and is recorded as the start point. Children keep
 * getting events until a move passes the paging touch slop, and then the layout takes the gesture.
 * Every event after the press then reaches the listener through onTouchEvent.
 */
package com.tellerel.core.views

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class DraggableLayout(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    /**
     * Uses the larger paging slop, so short finger jitter on a child does not start a drag.
     */
    private val touchSlop =
        ViewConfiguration.get(context).scaledPagingTouchSlop

    /**
     * Passing the slop on either axis is enough. For example, a 2px horizontal and 30px vertical
     * move passes a 24px slop.
     */
    private fun isBeyondSlop(event: MotionEvent): Boolean {
        return abs(event.x - downPoint.x) >= touchSlop || abs(event.y - downPoint.y) >= touchSlop
    }

    private var downPoint: PointF = PointF(0f, 0f)

    fun interface DraggingEventListener : (MotionEvent) -> Unit

    private var draggingEventListener: DraggingEventListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the press is forwarded here, before the children see it. Later events reach the
        // listener only after this layout handles them itself.
        draggingEventListener?.takeIf { ev.action == MotionEvent.ACTION_DOWN }?.invoke(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The raw action is compared, so only whole-action codes match these branches. Returning true
     * on a move hands the rest of the gesture to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> downPoint = PointF(ev.x, ev.y)
            MotionEvent.ACTION_MOVE -> {
                if (isBeyondSlop(ev)) return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setOnDraggingEventListener(listener: DraggingEventListener?) {
        draggingEventListener = listener
    }

    fun getOnDraggingEventListener(): DraggingEventListener? {
        return draggingEventListener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handle = false
        // Claiming the press keeps later moves coming to this view when no child consumed it. The
        // press was already passed to the listener in dispatchTouchEvent.
        if (event.action != MotionEvent.ACTION_DOWN) {
            draggingEventListener?.invoke(event)
        } else {
            handle = true
        }
        return super.onTouchEvent(event) || handle
    }
}
