/*
 * A RelativeLayout that turns off paging on a linked InterceptScrollNestedScrollView while a touch
 * going through it is down or moving. It turns paging back on for any other action. It does not
 * change parent interception or consume anything itself, and events always continue to normal
 * dispatch.
 */
package com.tellerel.core.uicustom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

class InterceptRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    private var scrollView: InterceptScrollNestedScrollView? = null

    fun setInterceptScrollNestedScrollView(scrollView: InterceptScrollNestedScrollView) {
        this.scrollView = scrollView
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let { e ->
            //按下和移动时禁止外层翻页
            when (e.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    // Nothing is sent until setInterceptScrollNestedScrollView has been called.
                    scrollView?.setCanScrollToNextPager(false)
                }
                else -> {
                    // Up, cancel and unmasked pointer actions all land here.
                    scrollView?.setCanScrollToNextPager(true)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
