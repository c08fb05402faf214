/*
 * A vertical-only NestedScrollView that decides on each move whether its parent may intercept a
 * horizontal swipe. Permission needs mainly horizontal travel beyond a slop and
 * canScrollToNextPager to be true. HorizontalRecyclerView and InterceptRelativeLayout clear that
 * flag while their own touches are in progress. Each move decision is also reported to an optional
 * callback as true (parent allowed) or false. ACTION_DOWN records the start point and blocks the
 * parent before any move is judged.
 */
package com.tellerel.core.uicustom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import com.tellerel.core.MyApplication
import com.tellerel.core.utils.DensityUtils
import kotlin.math.abs

class InterceptScrollNestedScrollView : NestedScrollView {

    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    private val touchSlop = DensityUtils.dp2px(MyApplication.getContext(), 20)

    private var downX = 0f
    private var downY = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Starts true and is only read on ACTION_MOVE. If the views that set it are descendants, they
     * run inside super.dispatchTouchEvent after this view's check. A move then sees the value left
     * by the previous event.
     */
    private var canScrollToNextPager = true

    fun setCanScrollToNextPager(canScrollToNextPager: Boolean) {
        this.canScrollToNextPager = canScrollToNextPager
    }

    //设置不能左右划
    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

    //回调
    private var scrollListener: ((Boolean) -> Unit)? = null

    /**
     * The callback fires once per ACTION_MOVE and never on down or up.
     */
    fun setDispatchTouchListener(scrollListener: (Boolean) -> Unit) {
        this.scrollListener = scrollListener
    }

    //覆盖
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            //是否可以左右滑动回调
            val listener = scrollListener
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    parent.requestDisallowInterceptTouchEvent(true)
                    downX = it.x
                    downY = it.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val dX = abs(it.x - downX)
                    val dY = abs(it.y - downY)
                    // Both conditions must hold. For example, with a slop of 40 px, dX 80 and dY
                    // 10 pass the distance test. If the flag is false, the parent stays blocked
                    // and the callback still gets false.
                    if (dX > dY + touchSlop && canScrollToNextPager) {
                        //横向滑动为主且可以翻页时，允许父布局拦截事件
                        parent.requestDisallowInterceptTouchEvent(false)
                        listener?.invoke(true)
                    } else {
                        //否则禁止父布局拦截事件
                        parent.requestDisallowInterceptTouchEvent(true)
                        listener?.invoke(false)
                    }
                }
            }
            // A null event skips the tracking but is still dispatched.
            return super.dispatchTouchEvent(ev)
        } ?: return super.dispatchTouchEvent(ev)

    }

}
