package com.tellerel.core.utils

/** Mini games run in the messenger app. */
object MiniGameUtils {
    const val WX_PACKAGE = "com.tencent.mm"

    fun isSupported(): Boolean = ApkInstallUtils.isInstalled(WX_PACKAGE)

    fun isShowMiniGame(): Boolean = isSupported()
}
