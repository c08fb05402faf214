/*
 * Converts dp to pixels using the context's display metrics and reads the screen width in pixels.
 * Every other name delegates to dp2px or screenWidth.
 */
package com.tellerel.core.utils

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

object DensityUtils {
    /**
     * roundToInt rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).roundToInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = dp2px(context, dp)

    @JvmStatic
    fun dip2px(context: Context, dp: Int): Int = dp2px(context, dp)

    @JvmStatic
    fun dp(context: Context, dp: Int): Int = dp2px(context, dp)

    /**
     * Takes dp, like the other names, and returns pixels.
     */
    @JvmStatic
    fun px(context: Context, dp: Int): Int = dp2px(context, dp)

    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenWidth(context: Context): Int = screenWidth(context)
}

fun Context.dp(dp: Int): Int = DensityUtils.dp2px(this, dp)
