// Stand-in for BannerViewPager (com.zhpan.bannerview, not served): pages from a BaseBannerAdapter in a
// ViewPager2 that turns to the next page every interval while looping, with a page click listener and
// an indicator drawn under the pages; only the members the app calls.
package com.zhpan.bannerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

open class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val pager = ViewPager2(context)
    private var adapter: BaseBannerAdapter<T>? = null
    private var interval = 3000
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var normalColor = 0x80FFFFFF.toInt()
    private var checkedColor = -1
    private var normalWidth = 0
    private var checkedWidth = 0
    private var indicatorHeight = 0
    private var indicatorStyle = 0
    private var indicatorGravity = 0
    private val next = Runnable { turnPage() }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        setWillNotDraw(false)
        resources.displayMetrics.density.let { normalWidth = (7 * it).toInt(); checkedWidth = normalWidth; indicatorHeight = normalWidth }
    }

    /** 0 center, 2 start, 4 end. */
    fun setIndicatorGravity(gravity: Int) = apply { indicatorGravity = gravity }

    /** 0 circle, 2 dash, 4 round rect. */
    fun setIndicatorStyle(style: Int) = apply { indicatorStyle = style }

    /** Pages turn without the slide animations here. */
    fun setIndicatorSlideMode(mode: Int) = this

    fun setIndicatorSliderColor(normal: Int, checked: Int) = apply { normalColor = normal; checkedColor = checked }

    fun setIndicatorHeight(height: Int) = apply { indicatorHeight = height }

    fun setIndicatorSliderWidth(normal: Int, checked: Int) = apply { normalWidth = normal; checkedWidth = checked }

    fun setPageMargin(margin: Int) = apply { pager.setPageTransformer(MarginPageTransformer(margin)) }

    fun setInterval(interval: Int) = apply { this.interval = interval }

    fun setAdapter(adapter: BaseBannerAdapter<T>) = apply { this.adapter = adapter }

    /**
     * The listener goes to whichever adapter is set at this moment, so one set before setAdapter
     * is dropped in this stub, while the library keeps it on the banner and hands it to the
     * adapter it uses.
     */
    fun setOnPageClickListener(listener: OnPageClickListener) = apply { adapter?.clickListener = listener }

    /** Hands the adapter to the pager and starts the loop. */
    fun create() {
        if (pager.adapter !== adapter) pager.adapter = adapter
        startLoop()
    }

    fun refreshData(list: List<T>) {
        adapter?.setData(list)
        pager.setCurrentItem(0, false)
        invalidate()
        startLoop()
    }

    fun startLoop() {
        stopLoop()
        if (interval > 0 && (adapter?.itemCount ?: 0) > 1) postDelayed(next, interval.toLong())
    }

    fun stopLoop() {
        removeCallbacks(next)
    }

    private fun turnPage() {
        val count = adapter?.itemCount ?: 0
        if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
        startLoop()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val count = adapter?.itemCount ?: 0
        if (count < 2) return
        val gap = indicatorHeight.coerceAtLeast(normalWidth / 2).toFloat()
        val total = normalWidth * (count - 1) + checkedWidth + gap * (count - 1)
        var x = when (indicatorGravity) {
            2 -> gap
            4 -> width - total - gap
            else -> (width - total) / 2
        }
        val top = height - indicatorHeight - gap
        for (i in 0 until count) {
            val checked = i == pager.currentItem
            val w = if (checked) checkedWidth else normalWidth
            paint.color = if (checked) checkedColor else normalColor
            val r = if (indicatorStyle == 0) w / 2f else indicatorHeight / 2f
            canvas.drawRoundRect(RectF(x, top, x + w, top + if (indicatorStyle == 0) w else indicatorHeight), r, r, paint)
            x += w + gap
        }
    }
}
