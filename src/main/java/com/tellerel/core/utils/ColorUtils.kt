/*
 * Resolves a colour resource id through ResourceExtensions.getColor.
 */
package com.tellerel.core.utils

import androidx.annotation.ColorRes
import app.ui.ResourceExtensions

object ColorUtils {
    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ResourceExtensions.getColor(id)
}
