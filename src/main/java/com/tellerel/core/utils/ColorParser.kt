package com.tellerel.core.utils

import android.graphics.Color
import androidx.annotation.ColorRes

object ColorParser {
    /** A colour text such as "#FF7D1F"; throws IllegalArgumentException on a bad one. */
    @JvmStatic
    fun parseColor(color: String): Int = Color.parseColor(color)

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ColorUtils.getColor(id)
}
