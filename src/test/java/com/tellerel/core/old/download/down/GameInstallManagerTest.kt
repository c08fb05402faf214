package com.tellerel.core.old.download.down

import android.content.Intent
import com.tellerel.core.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics gives this test a Robolectric sandbox of its own: GameInstallManager follows the
 * login state of the app that first installs, for the life of the process.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameInstallManagerTest {

    @Test
    fun aFinishedDownloadIsInstalledOnlyAfterLogin() {
        val game = game("1001")
        DownTask.downLoad(task(game), "1001")
        idleUntil { DownTask.downloadMap[game.aurl]?.state == 3 }
        val app = shadowOf(MyApplication.instance)
        assertNull(app.nextStartedActivity)

        MyApplication.instance.loginState.value = true
        val installer = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("${game.name}.apk", installer.data?.lastPathSegment)
    }
}
