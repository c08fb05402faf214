/*
 * Keeps vertical drags inside this RecyclerView while letting clearly horizontal drags go to its
 * parent. Each touch sequence starts by forbidding the parent to intercept and records where the
 * finger went down. Every move then decides again from the distance travelled since that point.
 */
package com.tellerel.core.uicustom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.MyApplication
import com.tellerel.core.utils.DensityUtils

class VerticalScrollRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** touchSlop 触发滑动的最小距离  */
    private val touchSlop  = DensityUtils.dp2px(MyApplication.instance, 20)
    /**
     * These are coordinates relative to this view, overwritten on every ACTION_DOWN.
     */
    private var touchDownY: Float = 0.toFloat()
    private var touchDownX: Float = 0.toFloat()
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.apply {
            viewCache[id] = this
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // Set before super runs, so the parent cannot take the first moves of the
                    // gesture.
                    parent.requestDisallowInterceptTouchEvent(true)
                    //记录按下时候的X,Y坐标
                    touchDownX = x
                    touchDownY = y
                }
                MotionEvent.ACTION_MOVE -> {//在move时候比较横向和纵向的滑动距离
                    when {
                        // Horizontal wins only when it beats vertical by more than touchSlop. With
                        // touchSlop at 60 px, dx 100 and dy 30 give 100 > 90, so the parent may
                        // intercept. With dx 80 and dy 30, the parent stays blocked.
                        Math.abs(x - touchDownX) > Math.abs(y - touchDownY) + touchSlop -> //左右移动，交给父布局处理
                            parent.requestDisallowInterceptTouchEvent(false)
                        else -> //上下移动，由自身处理
                            parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        // The event is still dispatched normally whatever the parent flag is, and a null event is
        // passed straight on.
        return super.dispatchTouchEvent(ev)
    }

}
