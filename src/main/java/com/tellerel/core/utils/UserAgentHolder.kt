/*
 * Supplies the WebView default user agent, computed once on first read, and the device brand and
 * model, read from Build on each access.
 */
package com.tellerel.core.utils

import android.os.Build
import android.webkit.WebSettings
import com.tellerel.core.MyApplication

class UserAgentHolder private constructor() {
    val ua: String by lazy {
        try {
            WebSettings.getDefaultUserAgent(MyApplication.appContext)
        } catch (e: Exception) {
            System.getProperty("http.agent").orEmpty()
        }
    }

    val deviceBrand: String get() = Build.BRAND

    val deviceModel: String get() = Build.MODEL

    companion object {
        val instance by lazy { UserAgentHolder() }
    }
}
