/*
 * Tests the floating windows for downloads by reading the views added to the window manager
 * through ShadowWindowManagerImpl. The first test checks the downloading ball: it shows the live
 * progress as a whole number and then the finished tip. The second test checks the global badge:
 * it shows a saved task's progress, opens GameInfoDialog on click, and is not added again once its
 * host activity is destroyed and no other screen is open. The third test checks that
 * DownloadWindowPermissionActivity returns RESULT_OK only when overlays are allowed after the
 * settings page, and RESULT_CANCELED with finishing when closed.
 */
package com.tellerel.core.old.download.down

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.liulishuo.okdownload.OkDownload
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.activities.DownloadWindowPermissionActivity
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.beans.GlobalFloatBean
import com.tellerel.core.dialog.GameInfoDialog
import com.tellerel.core.manager.FloatWindowManager
import com.tellerel.core.views.CustomGlobalFloatView
import com.tellerel.core.views.GameDownloadingFloatView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class DownloadWindowTest {
    /**
     * A getter, so each read sees the window manager's current views rather than a copy taken at
     * construction.
     */
    private val windows: List<View>
        get() = Shadow.extract<ShadowWindowManagerImpl>(MyApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views

    private inline fun <reified T : View> window(): T? =
        windows.flatMap { root -> (root as? android.view.ViewGroup)?.let { (0 until it.childCount).map(it::getChildAt) }.orEmpty() + root }
            .filterIsInstance<T>().lastOrNull()

    @Test
    fun aRunningDownloadShowsTheBallWithItsProgressThenTheFinishedTip() {
        // Overlays must be allowed for the ball to be added as a window.
        ShadowSettings.setCanDrawOverlays(true)
        DownTask.map.clear()
        DownTask.downloadMap.clear()
        val game = game("1002")
        DownTask.downLoad(task(game), "1002")
        DownTask.downLoad(task(game), "1002")
        // Waits until the ball is attached and the dispatcher reports the task stored under the
        // url is no longer running.
        idleUntil { window<GameDownloadingFloatView>()?.isAttachedToWindow == true && !OkDownload.with().downloadDispatcher().isRunning(DownTask.map.getValue(game.aurl)) }
        val ball = window<GameDownloadingFloatView>()!!
        val progress = ball.findViewById<TextView>(R.id.tvProgress)
        // The same bean object is read in the waits below, so the test relies on downloadMap
        // updating this instance in place.
        val live = DownTask.downloadMap.getValue(game.aurl)
        DownTask.downLoad(task(game), "1002")
        // Waits for a download in progress: state 1, progress from 1 to 99, and some text already
        // in the progress view.
        idleUntil { live.state == 1 && live.process in 1f..99f && progress.text.isNotEmpty() }
        // The label is the progress truncated to an integer: a process of 42.7 shows as 42.
        assertEquals(live.process.toInt().toString(), progress.text.toString())

        idleUntil { live.state == 3 }
        // The finished tip is shown along with the status text.
        assertTrue(ball.isTipVisible())
        assertEquals("下载完成", ball.findViewById<TextView>(R.id.tvStatus).text.toString())
    }

    @Test
    fun theGlobalBadgeShowsTheTasksProgressAndOpensItsGame() {
        val game = game("1001")
        // A saved row at state 1 and 40 percent is what the badge text below is built from.
        DownTaskBean().apply { url = game.aurl; name = game.name; gameId = "1001"; state = 1; process = 40f }.save()
        // The controller is kept so the host can be destroyed later in the test.
        val host = Robolectric.buildActivity(GameDetailActivity::class.java).setup()
        FloatWindowManager.getInstance().showFloatView(game.aurl, game.icon, GlobalFloatBean(gid = 1001, popupId = 7))
        val badge = window<CustomGlobalFloatView>()!!
        assertEquals("下载40%", badge.findViewById<TextView>(R.id.tips).text.toString())

        // The badge's first child takes the click that opens the game's info dialog.
        badge.getChildAt(0).performClick()
        idleUntil { ShadowDialog.getLatestDialog() is GameInfoDialog }
        assertEquals(game.name, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.name).text.toString())

        // With its host gone and no other screen open, the badge is not shown again.
        ShadowDialog.getLatestDialog().dismiss()
        // Destroying the only activity leaves no screen for the badge to be shown over.
        host.pause().stop().destroy()
        FloatWindowManager.getInstance().showFloatView(game.aurl, game.icon, GlobalFloatBean(gid = 1001, popupId = 7))
        // Null means no badge view was added to the window manager this time.
        assertNull(window<CustomGlobalFloatView>())
    }

    @Test
    fun thePermissionGuideReturnsOkOnlyWhenOverlaysAreAllowed() {
        // Overlays refused, so the open button has to send the user to settings.
        ShadowSettings.setCanDrawOverlays(false)
        val guide = Robolectric.buildActivity(DownloadWindowPermissionActivity::class.java).setup().get()
        guide.findViewById<View>(R.id.btnOpen).performClick()
        val settings = shadowOf(guide).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        ShadowSettings.setCanDrawOverlays(true)
        // Settings returns RESULT_CANCELED, but overlays are now allowed, so the guide's result
        // follows the overlay setting rather than the settings page's result code.
        shadowOf(guide).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        assertEquals(Activity.RESULT_OK, shadowOf(guide).resultCode)

        ShadowSettings.setCanDrawOverlays(false)
        val declined = Robolectric.buildActivity(DownloadWindowPermissionActivity::class.java).setup().get()
        // Closing without allowing overlays gives RESULT_CANCELED and finishes the guide.
        declined.findViewById<View>(R.id.btnClose).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declined).resultCode)
        assertTrue(declined.isFinishing)
    }
}
