package com.tellerel.core.utils

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import com.luck.picture.lib.style.PictureSelectorStyle
import com.tellerel.core.MyApplication

object ScreenUtils {
    fun getScreenHeight(context: Context): Int = WindowUtils.getScreenHeight(context)

    /** The picker keeps the orientation the app is in. */
    fun getScreenOrientation(): Int =
        if (MyApplication.appContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    fun getPickerOption(): PictureSelectorStyle = PictureSelectorStyle()
}
