package com.tellerel.core.utils

import android.content.Context
import com.luck.picture.lib.style.PictureSelectorStyle

object ScreenUtils {
    fun getScreenHeight(context: Context): Int = WindowUtils.getScreenHeight(context)

    /** The picker's UI style; the picker callers name this one value getScreenOrientation, getPickerOption and getSelectorStyle. */
    fun getScreenOrientation(): PictureSelectorStyle = getPickerOption()

    fun getPickerOption(): PictureSelectorStyle = PictureSelectorStyle()
}
