/*
 * Runs work on the main thread through one lazily created main-looper Handler.
 */
package com.tellerel.core.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    fun runOnMain(runnable: Runnable) {
        // On the main thread the runnable runs at once and synchronously; from any other thread it
        // is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }
}
