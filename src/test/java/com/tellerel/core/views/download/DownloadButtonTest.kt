/*
 * Drives the download button end to end in Robolectric. BackendServer is started, and
 * GameDetailActivity or DownActivity binds the button. Each test then clicks it and waits on the
 * main looper for state text, files in the download folder, started activities and toasts.
 * DownTask's maps and FileProvider's root cache are cleared before and after every test, so no
 * task or file root carries over.
 */
package com.tellerel.core.views.download

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import com.liulishuo.okdownload.OkDownload
import com.tellerel.backend.BackendServer
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.old.download.down.DownActivity
import com.tellerel.core.old.download.down.DownTask
import com.tellerel.core.old.download.down.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadButtonTest {
    /**
     * A getter rather than a stored value, since Robolectric creates a new application for each
     * test.
     */
    private val app get() = MyApplication.instance

    /** Also after: FileProvider keeps its roots for the process, while each test has a files folder of its own. */
    @Before
    @After
    fun freshProcess() {
        BackendServer.start()
        // DownTask's maps live for the whole process. Clearing them stops a task from an earlier
        // test from showing in the button or in the single() check below.
        DownTask.map.clear()
        DownTask.downloadMap.clear()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** GameDetailActivity on [gid], once its download button is bound; the button and its state text. */
    private fun detail(gid: String) = Robolectric.buildActivity(
        GameDetailActivity::class.java, Intent(app, GameDetailActivity::class.java).putExtra("gid", gid)
    ).setup().also { page ->
        idleUntil { page.get().findViewById<TextView>(R.id.downloadSize).text.isNotEmpty() }
    }

    /**
     * Reads the state label inside the given button.
     */
    private val View.status get() = findViewById<TextView>(R.id.downloadStatus).text.toString()

    @Test
    fun theDetailButtonDownloadsTheApkWithProgressPausesAndResumes() {
        val button = detail("1001").get().findViewById<DownloadButton>(R.id.downloadButton)
        assertEquals("下载", button.status)
        // The size text comes from the game details, so waiting in detail() for it to be non-empty
        // means the button has been bound.
        assertEquals("（256 M）", button.findViewById<TextView>(R.id.downloadSize).text.toString())

        button.performClick()
        // The pattern matches 1 to 99 percent only, so it waits for a download that is under way
        // but not yet finished.
        idleUntil { Regex("下载中 ([1-9]\\d?)%").matches(button.status) }
        assertEquals(View.VISIBLE, button.findViewById<View>(R.id.downloadProgress).visibility)
        button.performClick()
        // The paused label appears at once after the second click, without waiting.
        assertEquals("继续", button.status)
        // single() also asserts that the two clicks made exactly one task.
        val task = DownTask.map.values.single()
        // Waits until OkDownload has really stopped the task, so the resume click starts a new run
        // instead of meeting the one still stopping.
        idleUntil { !OkDownload.with().downloadDispatcher().isRunning(task) }
        button.performClick()
        idleUntil { button.status == "安装" }
        // The finished file is named after the game, as game name plus ".apk".
        assertTrue(File(AppStorage.getDownloadDir(), "星海远征.apk").exists())
    }

    @Test
    fun aGameSeededWithoutDetailsShowsItselfAndDownloads() {
        val page = detail("1004").get()
        // The name on the page shows the activity filled in this game even though its details were
        // seeded without extras.
        assertEquals("萌宠农场", page.findViewById<TextView>(R.id.game_name).text.toString())
        val button = page.findViewById<DownloadButton>(R.id.downloadButton)
        button.performClick()
        idleUntil { button.status == "安装" }
        assertTrue(File(AppStorage.getDownloadDir(), "萌宠农场.apk").exists())
    }

    @Test
    fun aFinishedApkTapInstallsAndOnceInstalledATapOpensTheGame() {
        // Saves a task that is already finished (state 3, progress 100). The file below gets the
        // matching game-name file name, so DownActivity lists the task as ready to install.
        val game = DownTaskBean().apply { url = "http://dl.example/1002.apk"; name = "山海奇谭"; gameId = "1002"; state = 3; process = 100f }
        game.save()
        File(AppStorage.getDownloadDir()).mkdirs()
        File(AppStorage.getDownloadDir(), "山海奇谭.apk").writeText("apk")
        val page = Robolectric.buildActivity(DownActivity::class.java).setup()
        val button = page.get().findViewById<DownloadButton>(R.id.downloadButton)
        assertEquals("安装", button.status)
        button.performClick()
        // The install intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).nextStartedActivity.type)

        val pkg = "com.wehayoo.game.shanhai"
        game.packageName = pkg
        game.save()
        // Registers the package and a launcher activity with the shadow package manager. With both
        // present, the button can find the game as installed and start it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } })
        // Pausing and resuming the page makes the button read the task and the installed packages
        // again.
        page.pause().resume()
        assertEquals("打开", button.status)
        // The open state also switches the background drawable, which is checked by the resource
        // ID it was created from.
        assertEquals(R.drawable.download_btn_open_r20, shadowOf(button.findViewById<View>(R.id.downloadBg).background).createdFromResId)
        button.performClick()
        assertEquals(pkg, shadowOf(app).nextStartedActivity.component?.packageName)
    }

    @Test
    fun aBadGameIdOrAnEmptyUrlIsRefusedWithItsToast() {
        val button = detail("1003").get().findViewById<DownloadButton>(R.id.downloadButton)
        // Game 1003 has a size but, going by the test name, an empty URL, so the click only
        // toasts.
        assertEquals("（0.5 M）", button.findViewById<TextView>(R.id.downloadSize).text.toString())
        button.performClick()
        assertEquals(app.getString(R.string.string_please_put_download_url), ShadowToast.getTextOfLatestToast())

        // The task has a URL but no gameId. Clicking it in DownActivity gives the missing-game-ID
        // toast instead.
        DownTaskBean().apply { url = "http://dl.example/old.apk"; name = "旧任务"; state = 5 }.save()
        Robolectric.buildActivity(DownActivity::class.java).setup().get().findViewById<View>(R.id.downloadButton).performClick()
        assertEquals(app.getString(R.string.string_please_put_game_id), ShadowToast.getTextOfLatestToast())
        // Neither refused click added a download.
        assertTrue(DownTask.downloadMap.isEmpty())
    }
}
