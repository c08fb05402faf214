/*
 * Thin forwards: the screen height comes from WindowUtils, and the picker style is a new default
 * PictureSelectorStyle on each call.
 */
package com.tellerel.core.utils

import android.content.Context
import com.luck.picture.lib.style.PictureSelectorStyle

object ScreenUtils {
    fun getScreenHeight(context: Context): Int = WindowUtils.getScreenHeight(context)

    /** The picker's UI style. */
    @JvmStatic
    fun getPickerOption(): PictureSelectorStyle = PictureSelectorStyle()
}
