/*
 * Renders a FrameLayout with a filled background whose top two corners are rounded and bottom
 * corners square, and clips its children to the same shape. init reads the radius and color, and
 * onSizeChanged rebuilds the path for the new bounds. draw clips to the path, fills it, and then
 * lets FrameLayout draw its content inside the clip.
 */
package com.tellerel.core.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.tellerel.core.R

class TopRoundedCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val viewCache = mutableMapOf<Int, View>()  // 缓存查找到的 View
    fun clearViewCache() = viewCache.clear()
    fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val roundedPath = Path()
    private val bounds = RectF()

    private var topCornerRadius = 0f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.TopRoundedCardView).apply {
            topCornerRadius =
                getDimension(R.styleable.TopRoundedCardView_topCornerRadius, resources.getDimension(R.dimen.dp_12))

            backgroundPaint.color = getColor(R.styleable.TopRoundedCardView_cardBackgroundColor, Color.TRANSPARENT)
            backgroundPaint.style = Paint.Style.FILL
            // Makes the framework call this layout's draw() instead of skipping it as a ViewGroup
            // with nothing of its own to draw.
            setWillNotDraw(false)

            recycle()
        }
    }

    private fun updatePath() {
        roundedPath.reset()
        // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // top corners curve.
        val radii = floatArrayOf(
            topCornerRadius,
            topCornerRadius,
            topCornerRadius,
            topCornerRadius,
            0f,
            0f,
            0f,
            0f
        )

        roundedPath.addRoundRect(bounds, radii, Path.Direction.CW)
        roundedPath.close()
    }

    override fun draw(canvas: Canvas) {
        // Before the first onSizeChanged the path is empty. The clip comes before super.draw so
        // that child views are trimmed to the rounded top as well.
        canvas.clipPath(roundedPath)
        canvas.drawPath(roundedPath, backgroundPaint)
        super.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        updatePath()
    }
}
