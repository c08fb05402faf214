/*
 * Exercises two debug screens under Robolectric. AppInfoActivity must show JSON with the current
 * guestId and copy that text to the clipboard on long press. It must refuse an empty H5 link with
 * a toast and open WebActivity with a typed URL. HiddenActivity must show a DebugDialog with the
 * version name and commit id after two taps on its settings view. It must also open
 * CommonWebActivity with a URL typed into its prompt, and finish on close.
 */
package com.tellerel.core.activities

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.tellerel.core.R
import com.tellerel.core.dialog.DebugDialog
import com.tellerel.core.manager.UuidManager
import com.xl.wehayoo.BuildConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {
    @Test
    fun appInfoShowsCopiesAndOpensLink() {
        val activity = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
        val info = activity.findViewById<TextView>(R.id.tv_appinfo)
        // The text must parse as JSON, and only guestId is compared.
        assertEquals(UuidManager.instance.guestId, JSONObject(info.text.toString()).getString("guestId"))

        // performLongClick returns true only when a listener handled the press.
        assertTrue(info.performLongClick())
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(info.text.toString(), clipboard.primaryClip!!.getItemAt(0).text)

        val open = activity.findViewById<TextView>(R.id.jump_h5)
        open.performClick()
        assertEquals("请先输入h5链接", ShadowToast.getTextOfLatestToast())
        // nextStartedActivity takes the intent off Robolectric's queue. A null here means the
        // empty link started nothing, and the next call sees only the second tap's start.
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<EditText>(R.id.et_h5_link).setText("https://h5.example/page")
        open.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component?.className)
        assertEquals("https://h5.example/page", next.getStringExtra("url"))
    }

    @Test
    fun hiddenMenuShowsOneDebugDialogOpensTypedUrlAndCloses() {
        val activity = Robolectric.buildActivity(HiddenActivity::class.java).setup().get()
        val settings = activity.findViewById<TextView>(R.id.settings_view)
        settings.performClick()
        settings.performClick()
        // single fails unless the two taps produced exactly one DebugDialog.
        val debug = ShadowDialog.getShownDialogs().filterIsInstance<DebugDialog>().single()
        val message = debug.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message.contains(BuildConfig.VERSION_NAME) && message.contains(BuildConfig.COMMIT_ID))
        debug.dismiss()
        settings.performClick()
        // Shown dialogs still include the dismissed one, so a count of 2 means the third tap alone
        // opened a new dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().filterIsInstance<DebugDialog>().size)

        activity.findViewById<TextView>(R.id.url_view).performClick()
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(prompt).view as EditText).setText("https://typed.example/x")
        // The prompt's custom view is the EditText whose text the positive button uses.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets work posted by the click run before the started activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, next.component?.className)
        assertEquals("https://typed.example/x", next.getStringExtra("url"))

        activity.findViewById<TextView>(R.id.close_view).performClick()
        // The close view must finish the activity.
        assertTrue(activity.isFinishing)
    }
}
