/*
 * Lets a scrollable child inside a ViewPager2 keep gestures that run along the pager's axis while
 * the child can still scroll that way. Every event seen by onInterceptTouchEvent goes to
 * requestParentIntercept. That method finds the nearest ViewPager2 ancestor and toggles whether
 * the direct parent may intercept. downX and downY, set on a down event, are the reference for
 * later moves.
 */
package com.tellerel.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    /**
     * dir has the opposite sign of the finger delta: a finger moving right or down (positive) asks
     * whether the child can scroll toward its start, direction -1. Returns false when there is no
     * child.
     */
    private fun canScrollInDirection(orientation: Int, direction: Float): Boolean {
        val dir = -sign(direction).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(dir) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(dir) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun requestParentIntercept(event: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation

        // A child that cannot scroll either way along the pager's axis needs no help, so the pager
        // keeps its normal interception.
        if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) {
            return
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
            // Blocks interception until the direction of the move is known.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val dx = event.x - downX
            val dy = event.y - downY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // 判断滑动更靠主轴还是副轴
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // 手势与 ViewPager2 方向垂直，交给父布局处理
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // 如果在可滑动区域，则对子View进行判断，若可滑动则本View接球
                    if (canScrollInDirection(orientation, if (isVpHorizontal) dx else dy)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    /**
     * Only the first child is consulted.
     */
    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

    private fun getParentViewPager(): ViewPager2? {
        // Walks up while parents are Views; reaching a non-View parent ends the search with null.
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        requestParentIntercept(event)
        // Never intercepts by itself; it only changes what the parent may do.
        return super.onInterceptTouchEvent(event)
    }
}
