/*
 * Lists the tips in a RecyclerView set as the alert's view. The caller gets the answer only
 * through the callback and must act on it there.
 */
package com.tellerel.core.dialog

import android.app.Activity
import android.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.adapters.PermissionTipsAdapter
import com.tellerel.core.beans.PermissionTipsVo

/** Explains the permissions before they are asked for: agree → true, decline or back → false. */
class PermissionRationaleDialog(
    activity: Activity,
    tips: List<PermissionTipsVo>,
    callback: (Boolean) -> Unit
) : AlertDialog(activity) {
    init {
        setTitle(R.string.permission_rationale_title)
        setView(RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = PermissionTipsAdapter(tips)
        })
        setButton(BUTTON_POSITIVE, activity.getString(R.string.permission_agree)) { _, _ -> callback(true) }
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.permission_decline)) { _, _ -> callback(false) }
        // Back or an outside tap cancels without a button press, so this also reports false. A
        // button press dismisses rather than cancels, so the callback runs once.
        setOnCancelListener { callback(false) }
    }
}
