/*
 * Converts dp to pixels and computes where each indicator dot's center lies along the row.
 */
package app.indicator.util

import android.content.res.Resources
import app.indicator.option.IndicatorOptions
import kotlin.jvm.JvmStatic

object IndicatorUtils {

    /**
     * 从dp转pix
     *
     * @param dpValue 要转的值
     * @return pix值
     */
    @JvmStatic
    fun dpToPx(dpValue: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 rounds positive results: 10dp at density 2.75 gives 27.5 + 0.5, truncated to
        // 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 获取半径
     */
    fun getRadius(maxDiameter: Float): Float {
        return maxDiameter / 2
    }

    /**
     * 获取每一个点的中心点
     */
    fun getIndicatorX(indicatorOptions: IndicatorOptions, maxDiameter: Float, index: Int): Float {
        // With diameter 8, width 8, gap 4 and index 2, this gives 4 + 12 × 2 = 28.
        return getRadius(maxDiameter) + (indicatorOptions.sliderWidth + indicatorOptions.sliderGap) * index
    }

}
