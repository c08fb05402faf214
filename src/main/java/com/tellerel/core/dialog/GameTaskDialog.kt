/*
 * Builds and shows an AppCompat alert at once, with the description and reward filled into one
 * formatted message; OK only closes it. JvmStatic lets Java call show without the object instance.
 */
package com.tellerel.core.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.tellerel.core.R
import com.tellerel.core.beans.GameTaskBean

/** A game task's details: its title, description and reward. */
object GameTaskDialog {
    @JvmStatic
    fun show(activity: Activity, task: GameTaskBean) {
        AlertDialog.Builder(activity)
            .setTitle(task.title)
            .setMessage(activity.getString(R.string.game_task_details, task.desc, task.reward))
            .setPositiveButton(R.string.game_task_ok, null)
            .show()
    }
}
