/*
 * A RecyclerView that, while custom touch handling is on, keeps its parent from intercepting a
 * gesture until the movement becomes mainly vertical. It also switches outer paging on a linked
 * InterceptScrollNestedScrollView off and back on. ACTION_DOWN records the start point and blocks
 * both parent interception and paging. Each ACTION_MOVE decides interception again from the total
 * distance since that down. Any other action turns paging back on. The paging flag is only sent
 * after setInterceptScrollNestedScrollView has been called, and disableCustomTouch skips the whole
 * routine.
 */
package com.tellerel.core.uicustom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.MyApplication
import com.tellerel.core.utils.DensityUtils
import kotlin.math.abs

open class HorizontalRecyclerView : RecyclerView {
    private val viewCache = mutableMapOf<Int, View>()

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun getCachedView(id: Int): View? {
        // This is the same lookup cache as the other views here: a hit is returned, a found view
        // is stored, and a miss is not stored.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    private var downY = 0f
    private var downX = 0f
    /**
     * Computed once at construction from the application context. It is the margin by which
     * vertical travel must exceed horizontal travel before the parent may take the gesture.
     */
    private val touchSlop = DensityUtils.dp2px(MyApplication.getContext(), 20)
    /**
     * Starts true, so the custom handling runs until disableCustomTouch is called.
     */
    private var customTouchEnabled: Boolean = true

    private var scrollView: InterceptScrollNestedScrollView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun setInterceptScrollNestedScrollView(scrollView: InterceptScrollNestedScrollView) {
        this.scrollView = scrollView
    }

    fun enableCustomTouch() {
        customTouchEnabled = true
    }

    fun disableCustomTouch() {
        customTouchEnabled = false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!customTouchEnabled) {
            return super.dispatchTouchEvent(ev)
        }
        ev?.let { e ->
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    parent.requestDisallowInterceptTouchEvent(true)
                    downX = e.x
                    downY = e.y
                    scrollView?.setCanScrollToNextPager(false)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Distances are measured from the down point, not from the previous move. For
                    // example, with a slop of 40 px, a down at (100,100) and a move to (110,150)
                    // give dX 10 and dY 50. 50 is not greater than 50, so the parent stays
                    // blocked. A move to (110,160) gives dY 60, so the parent may intercept.
                    val dX = abs(e.x - downX)
                    val dY = abs(e.y - downY)

                    //纵向滑动为主时允许父布局拦截
                    if (dY > dX + touchSlop) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    // Paging stays off for every move, whichever direction wins.
                    scrollView?.setCanScrollToNextPager(false)
                }
                else -> {
                    // Because action is not masked, this branch covers up, cancel and multi-touch
                    // pointer actions; all of them re-enable outer paging.
                    scrollView?.setCanScrollToNextPager(true)
                }
            }
        }
        // The event always reaches normal RecyclerView handling. The routine above only changes
        // the parent request and the paging flag.
        return super.dispatchTouchEvent(ev)
    }
}
