package com.tellerel.core.beans

import android.graphics.Bitmap

/**
 * @noinspection ALL
 */
data class JumpAppVo(
    val appToken: String = "",
    var gamePackageName: String = "",          // 包名
    @Transient var gameIcon: Bitmap? = null       // 图标
)
