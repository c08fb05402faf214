/*
 * Draws a horizontal indicator: a rounded track that fills the whole view, and a rounded thumb of
 * fixed width that slides along it by a progress fraction. Sizes and colors come from XML
 * attributes that are read once in init. setProgress is the only way to move the thumb; it clamps
 * the value and asks for a redraw, which onDraw turns into the two rectangles.
 */
package com.tellerel.core.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.tellerel.core.R

class ScrollIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    val viewCache = mutableMapOf<Int, View>()  // 缓存查找到的 View
    fun clearViewCache() = viewCache.clear()
    /**
     * Returns a cached lookup. When findViewById finds nothing, the non-local return hands back
     * null without storing an entry, so a miss is retried on the next call.
     */
    fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progress = 0f
    private var thumbWidth = 0f
    private var trackColor = 0
    private var thumbColor = 0
    private var cornerRadius = 0f

    init {
        // 初始化属性
        context.obtainStyledAttributes(attrs, R.styleable.ScrollIndicatorView).apply {
            // With the default of 0 the thumb has no width, so only the track is visible.
            thumbWidth = getDimension(R.styleable.ScrollIndicatorView_thumbWidth, 0f)
            trackColor =
                getColor(R.styleable.ScrollIndicatorView_trackColor, Color.GRAY)
            thumbColor =
                getColor(R.styleable.ScrollIndicatorView_thumbColor, Color.BLUE)
            cornerRadius = getDimension(R.styleable.ScrollIndicatorView_cornerRadius, 0f)
            recycle()
        }

        // The paints are colored only here, once, from the attribute values.
        trackPaint.color = trackColor
        thumbPaint.color = thumbColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制轨道
        val trackRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint)

        // 绘制滑块
        val thumbX = progress * (width - thumbWidth)
        val thumbRect = RectF(thumbX, 0f, thumbX + thumbWidth, height.toFloat())
        canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, thumbPaint)
    }

    /**
     * 设置滑块的位置
     * @param progress 0.0f 到 1.0f
     */
    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate() // 重绘视图
    }
}
