// The backend stand-in's mine page: the games a user has played ("played_games" rows of seed.json,
// uid and gid), a page at a time, each with its "games" row's download fields.
package com.tellerel.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tellerel.backend.BackendServer.list
import com.tellerel.backend.BackendServer.userByToken

internal object MineHandlers {
    private const val PAGE_SIZE = 2

    val routes: Map<String, (Map<String, String>) -> Any?> = mapOf(
        "user/played_games" to ::playedGames,
    )

    private fun playedGames(p: Map<String, String>): Any {
        val uid = userByToken(p["uid"])["uid"].asString
        val games = list("played_games").map { it.asJsonObject }.filter { it["uid"].asString == uid }
            .mapNotNull { GameHandlers.game(it["gid"].asString) }
        val page = p["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        return JsonObject().apply {
            addProperty("count", games.size)
            addProperty("count_page", (games.size + PAGE_SIZE - 1) / PAGE_SIZE)
            addProperty("page", page)
            addProperty("page_size", PAGE_SIZE)
            add("list", JsonArray().also { rows ->
                games.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { game ->
                    rows.add(JsonObject().apply {
                        add("id", game["gid"])
                        listOf("name", "aurl", "android_package", "size", "icon", "number").forEach { add(it, game[it]) }
                        add("tags", JsonArray().apply { add(JsonObject().apply { add("name", game["type_name"]) }) })
                    })
                }
            })
        }
    }
}
