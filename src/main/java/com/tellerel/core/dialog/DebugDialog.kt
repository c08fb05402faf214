package com.tellerel.core.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.R
import com.xl.wehayoo.BuildConfig

/** The hidden menu's developer settings: the build's version name and code, build type, commit and build ids. */
class DebugDialog(activity: Activity) : AlertDialog(activity) {
    init {
        setTitle(R.string.debug_settings)
        setMessage(
            activity.getString(
                R.string.debug_build_info, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE,
                BuildConfig.BUILD_TYPE, BuildConfig.COMMIT_ID, BuildConfig.BUILD_ID
            )
        )
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok)) { _, _ -> }
    }
}
