/*
 * Runs DownTask.downLoad on the game("1001") fixture. The first test watches the GAMETASK
 * LiveEventBus map for this url's state and progress, waits with idleUntil for state 3, and then
 * checks three things: the apk in AppStorage's download folder parses to the game's package, and
 * the LitePal row has state 3 and the game id. The second test downloads with an empty package
 * name, drains the activities started so far, and then checks that savePackageName opens the
 * installer for the apk and stores the package name in the row.
 */
package com.tellerel.core.old.download.down

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.MyApplication
import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.manager.DownloadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownTaskTest {

    @Before
    fun freshProcess() {
        // DownTask's maps are shared across tests in the process; clearing them keeps an earlier
        // test's task for the same url from being reused.
        DownTask.map.clear()
        DownTask.downloadMap.clear()
    }

    @Test
    fun downloadsTheApkToTheDownloadFolderWithProgressThenFinishes() {
        val game = game("1001")
        val seen = mutableListOf<Pair<Int, Float>>()
        // Every emission of the map adds the state and progress of this game's entry, keyed by its
        // download url.
        val observer = Observer<Map<String, DownTaskBean>> { map -> map[game.aurl]?.let { seen += it.state to it.process } }
        LiveEventBus.get<Map<String, DownTaskBean>>("GAMETASK").observeForever(observer)
        DownTask.downLoad(task(game), "1001")
        // Waits until the latest state seen is 3, which this test treats as finished.
        idleUntil { seen.lastOrNull()?.first == 3 }
        // Removing the observer stops it from collecting updates from later downloads.
        LiveEventBus.get<Map<String, DownTaskBean>>("GAMETASK").removeObserver(observer)

        // At least one update had state 1 with progress strictly between 0 and 100, so progress
        // was reported while downloading.
        assertTrue(seen.toString(), seen.any { it.first == 1 && it.second > 0 && it.second < 100 })
        val apk = File(AppStorage.getDownloadDir(), "${game.name}.apk")
        // getPackageArchiveInfo parses the saved file and returns null if it is not a readable
        // apk.
        val info = MyApplication.instance.packageManager.getPackageArchiveInfo(apk.path, 0)
        assertEquals(game.android_package, info?.packageName)
        val row = LitePal.where("url = ?", game.aurl).findFirst(DownTaskBean::class.java)
        assertEquals(3, row.state)
        assertEquals("1001", row.gameId)
    }

    @Test
    fun installingAFinishedApkStartsTheInstallerAndRecordsItsPackage() {
        val game = game("1001")
        // A blank package name leaves the row's package to be filled by savePackageName below.
        DownTask.downLoad(task(game).apply { packageName = "" }, "1001")
        idleUntil { DownTask.downloadMap[game.aurl]?.state == 3 }
        val app = shadowOf(MyApplication.instance)
        // Each call removes one recorded start, so the loop empties the queue and the next start
        // read is the installer.
        while (app.nextStartedActivity != null) Unit

        DownloadManager.getInstance().savePackageName(game.aurl, game.name)
        val installer = app.nextStartedActivity
        assertEquals("application/vnd.android.package-archive", installer.type)
        // The installer's data ends with the apk's file name, for example the game name followed
        // by .apk.
        assertEquals("${game.name}.apk", installer.data?.lastPathSegment)
        assertEquals(game.android_package, LitePal.where("url = ?", game.aurl).findFirst(DownTaskBean::class.java).packageName)
    }
}
