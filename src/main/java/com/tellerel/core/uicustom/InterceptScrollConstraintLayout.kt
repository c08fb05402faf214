/*
 * A ConstraintLayout that keeps its parent from intercepting touches unless the gesture becomes
 * mainly horizontal. This is the reverse of the test in HorizontalRecyclerView. ACTION_DOWN
 * records the start point and blocks the parent. Each move compares the distances from that point.
 * Other actions leave the last request in place. Events always continue to normal dispatch.
 */
package com.tellerel.core.uicustom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tellerel.core.MyApplication
import com.tellerel.core.utils.DensityUtils
import kotlin.math.abs

class InterceptScrollConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {
    private val viewCache = mutableMapOf<Int, View>()
    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * Read once at construction. Horizontal travel must beat vertical travel by this margin.
     */
    private val touchSlop = DensityUtils.dp2px(MyApplication.getContext(), 20)

    private var downX = 0f
    private var downY = 0f

    //覆盖
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    parent.requestDisallowInterceptTouchEvent(true)
                    downX = it.x
                    downY = it.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val dX = abs(it.x - downX)
                    val dY = abs(it.y - downY)
                    // For example, with a slop of 40 px, a down at (0,0) and a move to (60,10)
                    // give 60 > 50, so the parent may intercept. A move to (45,10) keeps it
                    // blocked.
                    if (dX > dY + touchSlop) {
                        //横向滑动为主时，允许父布局拦截事件
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        //否则禁止父布局拦截事件
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            // A null event skips the tracking but is still dispatched.
            return super.dispatchTouchEvent(ev)
        } ?: return super.dispatchTouchEvent(ev)
    }

}
