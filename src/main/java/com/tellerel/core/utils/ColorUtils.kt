package com.tellerel.core.utils

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.tellerel.core.MyApplication

object ColorUtils {
    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(MyApplication.appContext, id)
}
