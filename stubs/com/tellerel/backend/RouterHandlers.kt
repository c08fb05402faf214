// The backend stand-in's handlers for the router's screens: the ranking lists and the mini-game launch records.
package com.tellerel.backend

import com.google.gson.JsonObject
import com.tellerel.backend.BackendServer.Fail
import com.tellerel.backend.BackendServer.list
import com.tellerel.backend.BackendServer.pageOf
import com.tellerel.backend.BackendServer.store
import com.tellerel.backend.BackendServer.userByToken

internal object RouterHandlers {
    private const val PAGE_SIZE = 20

    val routes: Map<String, (Map<String, String>) -> Any?> = mapOf(
        "game/paibang" to ::ranking,
        "minigame/launch" to ::miniGameLaunch,
    )

    /** A page of the ranking list of the type asked ("rank" or "hot"): its games (gids in "rank_lists") as HomePaibangXinyouBean rows. */
    private fun ranking(p: Map<String, String>): Any =
        gamePage(store.getAsJsonObject("rank_lists").getAsJsonArray(p["type"])?.map { it.asString } ?: throw Fail("没有这个榜单"), p)

    /** Page p["page"] (from 1) of the games of these gids as GameList rows, in the app's paging shape. */
    internal fun gamePage(gids: List<String>, p: Map<String, String>): Any {
        val games = gids.mapNotNull { GameHandlers.game(it) }.map { game ->
            mapOf("id" to game["gid"].asInt, "name" to game["name"].asString, "icon" to game["icon"].asString,
                "point" to game["point"].asString, "number" to game["number"].asString,
                "tags" to mapOf("one" to listOf(mapOf("name" to game["type_name"].asString))))
        }
        return pageOf(games, p, PAGE_SIZE)
    }

    /** Records that the user of token uid launched the mini game appid. */
    private fun miniGameLaunch(p: Map<String, String>): Any? {
        val user = userByToken(p["uid"])
        list("mini_game_launches").add(JsonObject().apply {
            addProperty("uid", user["uid"].asString)
            addProperty("appid", p["appid"] ?: throw Fail("缺少appid"))
            addProperty("time", System.currentTimeMillis() / 1000)
        })
        return null
    }
}
