package com.tellerel.core.utils

import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import com.tellerel.core.MyApplication

/** The icons of the installed games, by package name, read from the package manager once each. */
class GameIconCache private constructor() {
    private val icons = HashMap<String, Bitmap>()

    fun getIcon(packageName: String): Bitmap? = icons[packageName] ?: runCatching {
        MyApplication.appContext.packageManager.getApplicationIcon(packageName).toBitmap()
    }.getOrNull()?.also { icons[packageName] = it }

    companion object {
        val instance by lazy { GameIconCache() }
    }
}
