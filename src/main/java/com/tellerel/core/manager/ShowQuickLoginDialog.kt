/*
 * Shows a dialog through the activity's fragment manager, without a tag.
 */
package com.tellerel.core.manager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

internal object ShowQuickLoginDialog {

    suspend fun show(dialog: DialogFragment, activity: FragmentActivity) {
        dialog.show(activity.supportFragmentManager, null)
    }

}
