package com.tellerel.core.utils

import android.os.Build
import android.view.View

/** Dark status-bar icons over the light screens drawn under the transparent status bar (API 23 and up). */
class ImmersiveHelper private constructor() {
    fun setup(decorView: View) {
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    companion object {
        private val helper = ImmersiveHelper()

        @JvmStatic
        fun instance(): ImmersiveHelper? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) helper else null
    }
}
