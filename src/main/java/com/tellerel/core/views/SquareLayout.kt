/*
 * Makes a FrameLayout square when it has exactly one child and at least one side's measure spec is
 * exact. It does this by turning the other side's spec into an exact spec of the same size before
 * FrameLayout measures. onMeasure picks the size, and ensureExactSpec rewrites only specs that are
 * not already exact. In every other case, measurement passes through unchanged.
 */
package com.tellerel.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class SquareLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val viewCache = mutableMapOf<Int, View>()  // 缓存查找到的 View
    fun clearViewCache() = viewCache.clear()
    fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }

    /**
     * Leaves an EXACTLY spec untouched and replaces AT_MOST or UNSPECIFIED with EXACTLY at the
     * given size.
     */
    private fun ensureExactSpec(measureSpec: Int, size: Int): Int {
        return if (MeasureSpec.getMode(measureSpec) != MeasureSpec.EXACTLY) {
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        } else {
            measureSpec
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // 只要有一个方向有确定的 size，其他方向就用它来定 size
        val allNotDefinite =
            widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY

        // 如果只有一个子View，并且宽高有一个为精确值
        val isAbleImplement = childCount == 1 && !allNotDefinite

        if (isAbleImplement) {
            val contentWidth =
                if (widthMode == MeasureSpec.EXACTLY) MeasureSpec.getSize(widthMeasureSpec) else null
            val contentHeight =
                if (heightMode == MeasureSpec.EXACTLY) MeasureSpec.getSize(heightMeasureSpec) else null

            // When both sides are exact, the max is computed, but ensureExactSpec keeps both
            // specs, so a 300 by 400 spec stays 300 by 400. Width EXACTLY 300 with height AT_MOST
            // 500 gives size 300 and a 300 by 300 layout.
            val size = when {
                contentWidth != null && contentHeight != null -> maxOf(contentWidth, contentHeight)
                contentWidth != null -> contentWidth
                else -> contentHeight!!
            }

            val newWidthMeasureSpec = ensureExactSpec(widthMeasureSpec, size)
            val newHeightMeasureSpec = ensureExactSpec(heightMeasureSpec, size)
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
