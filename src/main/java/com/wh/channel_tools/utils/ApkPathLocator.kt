/*
 * Gives the file path of this app's installed APK, read from the context's application info,
 * through one lazily created shared instance.
 */
package com.wh.channel_tools.utils

import android.content.Context

class ApkPathLocator private constructor() {
    /** The installed APK of this app. */
    fun getApkPath(context: Context): String? = context.applicationInfo?.sourceDir

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApkPathLocator() }
    }
}
