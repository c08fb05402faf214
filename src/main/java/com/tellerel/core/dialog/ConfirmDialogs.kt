/*
 * Uses the platform AlertDialog. Only the delete button runs onConfirm; cancel just closes the
 * dialog, since its listener is null.
 */
package com.tellerel.core.dialog

import android.app.Activity
import android.app.AlertDialog
import com.tellerel.core.R

object ConfirmDialogs {
    fun showDeleteConfirmDialog(activity: Activity, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.detail_delete_reply)
            .setPositiveButton(R.string.detail_delete) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.detail_cancel, null)
            .show()
    }
}
