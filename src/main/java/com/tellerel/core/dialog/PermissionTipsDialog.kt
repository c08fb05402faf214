package com.tellerel.core.dialog

import android.app.Activity
import android.app.AlertDialog
import com.tellerel.core.R

/** Tells that a permission was refused for good: "go to settings" → true, cancel → false. */
class PermissionTipsDialog(
    activity: Activity,
    title: String,
    content: String,
    callback: (Boolean) -> Unit
) : AlertDialog(activity) {
    init {
        setTitle(title)
        setMessage(content)
        setButton(BUTTON_POSITIVE, activity.getString(R.string.permission_go_setting)) { _, _ -> callback(true) }
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.permission_cancel)) { _, _ -> callback(false) }
    }
}
