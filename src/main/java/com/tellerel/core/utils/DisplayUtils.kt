package com.tellerel.core.utils

import com.luck.picture.lib.style.PictureSelectorStyle

object DisplayUtils {
    @JvmStatic
    fun getSelectorStyle(): PictureSelectorStyle = ScreenUtils.getPickerOption()
}
