package com.tellerel.core.impls

/** The user's mini-game launches, recorded on the server. */
object GameStats {
    fun markLaunched(appid: String) = GameApi.post("ct=minigame&ac=launch", mapOf("appid" to appid)) {}
}
