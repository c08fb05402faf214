// The backend stand-in's handlers for the mini-game page and its lists: the games in seed.json's "mini_games" (by appid),
// the rank and new-game lists in "mini_game_lists", the modules in "mini_game_modules", recently played from "mini_game_launches".
package com.tellerel.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.tellerel.backend.BackendServer.Fail
import com.tellerel.backend.BackendServer.list
import com.tellerel.backend.BackendServer.pageOf
import com.tellerel.backend.BackendServer.store
import com.tellerel.backend.BackendServer.userByToken

internal object MiniGameHandlers {
    private const val PAGE_SIZE = 10
    private const val ROW_SIZE = 8

    val routes: Map<String, (Map<String, String>) -> Any?> = mapOf(
        "minigame/index" to ::page,
        "minigame/games" to ::games,
    )

    private fun lists() = store.getAsJsonObject("mini_game_lists")

    /** The mini-game page: the hot and new rank lists, the first games of the week's new list and of each module, recently played. */
    private fun page(p: Map<String, String>): Any = mapOf(
        "hot_game" to gamesOf(lists()["hot"]),
        "new_game" to gamesOf(lists()["new"]),
        "last_7d_new_game" to gamesOf(lists()["week_new"]).take(ROW_SIZE),
        "cps_game" to list("mini_game_modules").map { it.asJsonObject }.map {
            mapOf("id" to it["id"].asInt, "name" to it["name"].asString, "game_list" to gamesOf(it["appids"]).take(ROW_SIZE))
        },
        "recent_access_game" to played(p["uid"]).take(ROW_SIZE),
    )

    /** A page of one list by module_type: 0 recently played, 1 the week's new games, 2 the module category_id. */
    private fun games(p: Map<String, String>): Any {
        val games = when (p["module_type"]?.toIntOrNull()) {
            0 -> played(p["uid"])
            1 -> gamesOf(lists()["week_new"])
            2 -> list("mini_game_modules").map { it.asJsonObject }.firstOrNull { it["id"].asString == p["category_id"] }
                ?.let { gamesOf(it["appids"]) } ?: throw Fail("没有这个模块")
            else -> throw Fail("没有这个列表")
        }
        return pageOf(games, p, PAGE_SIZE)
    }

    /** The games the user of token [token] launched, latest first, each once; none while logged out. */
    private fun played(token: String?): List<JsonObject> {
        val uid = runCatching { userByToken(token)["uid"].asString }.getOrNull() ?: return emptyList()
        return list("mini_game_launches").map { it.asJsonObject }.filter { it["uid"].asString == uid }
            .reversed().map { it["appid"].asString }.distinct().mapNotNull(::game)
    }

    private fun game(appid: String) = list("mini_games").map { it.asJsonObject }.firstOrNull { it["appid"].asString == appid }

    private fun gamesOf(appids: JsonElement?) = appids?.asJsonArray?.mapNotNull { game(it.asString) }.orEmpty()
}
