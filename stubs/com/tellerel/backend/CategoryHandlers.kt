// The backend stand-in's handlers for the category page: the categories ("categories" in seed.json) and a page of each one's games.
package com.tellerel.backend

import com.tellerel.backend.BackendServer.Fail
import com.tellerel.backend.BackendServer.list

internal object CategoryHandlers {
    val routes: Map<String, (Map<String, String>) -> Any?> = mapOf(
        "game/category" to ::categories,
        "game/category_games" to ::categoryGames,
    )

    private fun categories(p: Map<String, String>): Any =
        list("categories").map { c -> c.asJsonObject.let { mapOf("id" to it["id"].asInt, "name" to it["name"].asString) } }

    /** Sort 2 puts the newest games (highest gid) first, sort 3 the best rated; any other keeps the category's order. */
    private fun categoryGames(p: Map<String, String>): Any {
        val category = list("categories").map { it.asJsonObject }.firstOrNull { it["id"].asString == p["id"] } ?: throw Fail("分类不存在")
        val gids = category.getAsJsonArray("gids").map { it.asString }
        val sorted = when (p["sort"]) {
            "2" -> gids.sortedByDescending { it.toInt() }
            "3" -> gids.sortedByDescending { GameHandlers.game(it)?.get("point")?.asString?.toDoubleOrNull() }
            else -> gids
        }
        return RouterHandlers.gamePage(sorted, p)
    }
}
