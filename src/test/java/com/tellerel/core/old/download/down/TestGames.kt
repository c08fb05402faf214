package com.tellerel.core.old.download.down

import com.tellerel.backend.BackendServer
import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.beans.GlobalGameInfoBean
import com.tellerel.core.impls.GameApi
import com.tellerel.core.manager.awaitMain

/** [awaitMain] until [done] holds. */
fun idleUntil(seconds: Int = 20, done: () -> Boolean) {
    awaitMain(seconds) { done().takeIf { it } }
}

/** The stand-in's game [gid], fetched as the float badge does. */
fun game(gid: String): GlobalGameInfoBean {
    BackendServer.start()
    var game: GlobalGameInfoBean? = null
    GameApi.getGlobalFloatGameInfo(gid) { game = data }
    return awaitMain { game }
}

/** A new task for [game], built as the download button builds it. */
fun task(game: GlobalGameInfoBean) = DownTaskBean().apply {
    url = game.aurl
    name = game.name
    icon = game.icon
    packageName = game.android_package
    size = game.size
}
