/*
 * Tests PermissionManager.requestPermissions on a plain AppCompatActivity. request starts the
 * request and idles the main looper. answer takes the permission intent the activity started for
 * result, grants those permissions to the app when asked to, and delivers the result intent
 * Android would return, so the manager's callback adds true or false to results. In portrait a
 * popup lists the permission tips while the system request is pending; in landscape a
 * PermissionRationaleDialog comes first and can end the request without asking. When the
 * permissions are denied and a rationale is no longer shown, a PermissionTipsDialog leads to the
 * app's details settings. texts and recycler search view trees for shown text and for a list.
 */
package com.tellerel.core.manager

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.enums.PermissionType
import com.tellerel.core.R
import com.tellerel.core.dialog.PermissionRationaleDialog
import com.tellerel.core.dialog.PermissionTipsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PermissionManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * One entry per callback, in call order, so a test can check the callback ran exactly once per
     * request.
     */
    private val results = mutableListOf<Boolean>()

    private fun request(type: PermissionType) {
        // The callback only appends, so everything the manager decides is read from results
        // afterwards.
        PermissionManager.getInstance().requestPermissions(activity, type) { results.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Answers the system's permission screen the way Android returns it to the activity. */
    private fun answer(grant: Boolean) {
        // Needs a pending permission request; the next activity started for result is the system
        // permission screen.
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        // The permission names are read from the request itself, so the answer covers exactly what
        // the manager asked for.
        val names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // Granting only on a yes makes later permission checks agree with the result delivered
        // below.
        if (grant) shadowOf(app).grantPermissions(*names)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        shadowOf(activity).receiveResult(asked, AppCompatActivity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { result }))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first, in child order, collecting the text of every TextView under the view.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the view itself if it is a RecyclerView, otherwise the first one found depth-first
     * among its children, or null.
     */
    private fun recycler(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { recycler(g.getChildAt(it)) } }

    @Test
    fun grantedInPortraitCallsBackTrueAfterThePopupListedEachTipOnce() {
        request(PermissionType.imageAndVideo)
        // imageAndVideo asks for both media permissions, in this order.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // The popup is not shown at once; 300 ms of looper time is enough for it to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        val list = popup.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        // One row for two permissions: the tip for this type is listed once, not once per
        // permission.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(app.getString(R.string.common_permission_image_and_video), texts(list).first())

        answer(grant = true)
        assertEquals(listOf(true), results)
        // The popup is dismissed once the system answer arrives.
        assertFalse(popup.isShowing)
    }

    @Test
    fun deniedCallsBackFalseAndDoNotAskAgainOffersTheSettingsPage() {
        request(PermissionType.imageAndVideo)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        // A rationale still being shown marks an ordinary denial, so no dialog should follow.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, true)
        answer(grant = false)
        assertEquals(listOf(false), results)
        // After an ordinary denial the callback gets false and no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog())

        // Denied again, now for good: the system will not ask any more.
        request(PermissionType.imageAndVideo)
        // Only READ_MEDIA_IMAGES is turned off; that alone is enough for the manager to show the
        // tips dialog after this denial.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, false)
        answer(grant = false)
        assertEquals(listOf(false, false), results)
        val tips = ShadowDialog.getLatestDialog() as PermissionTipsDialog
        assertTrue(tips.isShowing)
        // The positive button leads to the settings page checked below.
        tips.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // The settings intent targets this app through a package URI, for example package:
        // followed by the application id.
        assertEquals("package:${app.packageName}", settings.intent.dataString)
    }

    @Test
    @Config(qualifiers = "land")
    fun inLandscapeTheRationaleDialogShowsTheTipsAndDeclineDenies() {
        request(PermissionType.imageAndVideo)
        // In landscape the rationale dialog is shown straight away, before any system request.
        val dialog = ShadowDialog.getLatestDialog() as PermissionRationaleDialog
        assertEquals(1, recycler(dialog.window!!.decorView)!!.adapter!!.itemCount)
        // Declining in the rationale dialog ends the request with false.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), results)
        // Null shows the system permission request was never started.
        assertNull(shadowOf(activity).lastRequestedPermission)
    }
}
