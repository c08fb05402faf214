/*
 * A CardView whose four corners get separate radii, read from the rcv_ attributes in init and
 * changed by the setters. init zeroes CardView's own radius and elevation. onDraw then builds a
 * rounded-rect path from the current radii and the drawing rect and clips the canvas. Drawing done
 * after that on the same canvas, such as the children, is cut to those corners. Each setter calls
 * invalidate so the path is rebuilt on the next draw.
 */
package com.tellerel.core.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet

import androidx.cardview.widget.CardView

import com.tellerel.core.R

class RadiusCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    private val clipPath = Path()

    private var topLeftRadius = 0F
    private var topRightRadius = 0F
    private var bottomLeftRadius = 0F
    private var bottomRightRadius = 0F

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView).apply {
            topLeftRadius = getDimension(R.styleable.RadiusCardView_rcv_topLeft_radius, 0F)
            topRightRadius = getDimension(R.styleable.RadiusCardView_rcv_topRight_radius, 0F)
            bottomLeftRadius = getDimension(R.styleable.RadiusCardView_rcv_bottomLeft_radius, 0F)
            bottomRightRadius = getDimension(R.styleable.RadiusCardView_rcv_bottomRight_radius, 0F)
            recycle()
        }
        radius = 0f
        cardElevation = 0f
        // A non-null background lets the view draw, so onDraw runs.
        background = ColorDrawable()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Path expects x and y radius pairs going clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left.
        val radiusArray: FloatArray = floatArrayOf(
            topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius,
            bottomRightRadius, bottomLeftRadius, bottomLeftRadius
        )
        clipPath.run {
            reset()
            addRoundRect(rectF, radiusArray, Path.Direction.CW)
        }
        canvas.clipPath(clipPath)
    }

    /**
     * getDrawingRect includes the current scroll offset, so the clip follows scrolled content; a
     * new Rect and RectF are built on each access.
     */
    private val rectF: RectF
        get() = Rect().run {
            getDrawingRect(this)
            RectF(this)
        }

    /**
     * Leaves the bottom corners unchanged.
     */
    fun setTopRadius(radius: Float) {
        topLeftRadius = radius
        topRightRadius = radius
        invalidate()
    }

    /**
     * Leaves the top corners unchanged.
     */
    fun setBottomRadius(radius: Float) {
        bottomLeftRadius = radius
        bottomRightRadius = radius
        invalidate()
    }

    /**
     * Unlike setTopRadius, this also zeroes the corners on the opposite side; setRightRadius
     * mirrors it.
     */
    fun setLeftRadius(radius: Float) {
        topLeftRadius = radius
        topRightRadius = 0F

        bottomLeftRadius = radius
        bottomRightRadius = 0F

        invalidate()
    }

    fun setRightRadius(radius: Float) {
        topLeftRadius = 0F
        topRightRadius = radius

        bottomLeftRadius = 0F
        bottomRightRadius = radius

        invalidate()
    }
}
