/*
 * Checks that the shared DialogManager keeps added dialogs in order and shows only one at a time.
 * Dismissing the current dialog shows the next.
 */
package com.tellerel.core.manager

import android.app.Activity
import android.app.Dialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogManagerTest {
    @Test
    fun showsTheNextDialogOnlyWhenNoneShows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val first = Dialog(activity)
        val second = Dialog(activity)
        val manager = DialogManager.getInstance()
        manager.addDialog(first)
        manager.addDialog(second)

        manager.showNext()
        // A second showNext while the first dialog is showing must not show the second one.
        manager.showNext()
        assertTrue(first.isShowing)
        assertFalse(second.isShowing)

        manager.dismissCurrent()
        assertFalse(first.isShowing)
        assertTrue(second.isShowing)
        // Dismisses the last dialog so the shared manager is left with none showing.
        manager.dismissCurrent()
    }
}
