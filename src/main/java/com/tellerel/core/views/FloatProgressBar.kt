/*
 * Draws a full-width track, then a fill from the left edge whose width is progress percent of the
 * view's width; both have round ends with a radius of half the height.
 */
package com.tellerel.core.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A rounded bar filled to [progress] percent (0-100). */
class FloatProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#66000000") }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF8A00") }

    var progress: Float = 0f
        set(value) {
            // Clamped to 0..100, so the fill never passes the track; invalidate schedules the
            // redraw.
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val r = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), r, r, track)
        // Example: width 200 and progress 35 give a fill 70 px wide; at 0 no fill is drawn.
        if (progress > 0) canvas.drawRoundRect(0f, 0f, width * progress / 100, height.toFloat(), r, r, fill)
    }
}
