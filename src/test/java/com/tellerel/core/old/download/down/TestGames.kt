package com.tellerel.core.old.download.down

import android.os.Looper
import com.tellerel.backend.BackendServer
import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.beans.GlobalGameInfoBean
import com.tellerel.core.impls.GameApi
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the main looper's clock follow real time until [done] holds (downloads run on their own threads). */
fun idleUntil(seconds: Int = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/** The stand-in's game [gid], fetched as the float badge does. */
fun game(gid: String): GlobalGameInfoBean {
    BackendServer.start()
    var game: GlobalGameInfoBean? = null
    GameApi.getGlobalFloatGameInfo(gid) { game = data }
    idleUntil { game != null }
    return game!!
}

/** A new task for [game], built as the download button builds it. */
fun task(game: GlobalGameInfoBean) = DownTaskBean().apply {
    url = game.aurl
    name = game.name
    icon = game.icon
    packageName = game.android_package
    size = game.size
}
