package com.elvonex.atools.util

import android.app.Activity
import android.view.View

object StatusBarUtils {
    /** Immersive: a transparent bar with the content drawn under it; otherwise the content starts below the bar. */
    fun setImmersive(activity: Activity, immersive: Boolean) {
        if (immersive) {
            activity.setStatusBar()
        } else {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility and
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE).inv()
        }
    }
}
