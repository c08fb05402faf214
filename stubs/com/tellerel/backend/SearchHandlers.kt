// The backend stand-in's handlers for the search screen: games by keyword (paged), the recommendations
// (hot categories, hot games), the hot modules with their games ("search" in seed.json) and mini games by keyword.
package com.tellerel.backend

import com.google.gson.JsonObject
import com.tellerel.backend.BackendServer.Fail
import com.tellerel.backend.BackendServer.list
import com.tellerel.backend.BackendServer.store

internal object SearchHandlers {
    private const val PAGE_SIZE = 10

    val routes: Map<String, (Map<String, String>) -> Any?> = mapOf(
        "search/game" to ::searchGames,
        "search/recommend" to ::recommend,
        "search/hot_module" to ::hotModules,
        "search/module_games" to ::moduleGames,
        "search/mini_game" to ::searchMiniGames,
    )

    private fun modules() = store.getAsJsonObject("search").getAsJsonArray("modules").map { it.asJsonObject }

    private fun ranked(module: JsonObject) = module.getAsJsonArray("gids").mapNotNull { GameHandlers.game(it.asString) }.map { game ->
        mapOf("id" to game["gid"].asInt, "name" to game["name"].asString, "icon" to game["icon"].asString, "point" to game["point"].asString)
    }

    /** The games whose name or type holds the keyword, a page at a time. */
    private fun searchGames(p: Map<String, String>): Any {
        val keyword = p["keyword"]?.trim().orEmpty().ifEmpty { throw Fail("请输入关键词") }
        val page = p["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val found = list("games").map { it.asJsonObject }
            .filter { keyword in it["name"].asString || keyword in it["type_name"].asString }
        val games = found.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).mapIndexed { i, g ->
            mapOf("game_id" to g["gid"].asString, "id" to g["gid"].asString, "name" to g["name"].asString,
                "icon" to g["icon"].asString, "imgs" to "", "imgs_one" to "", "video" to g["video"].asString,
                "number" to g["number"].asString, "point" to g["point"].asString, "size" to g["size"].asString,
                "zhekou" to "", "weight" to null, "order_id" to (page - 1) * PAGE_SIZE + i + 1,
                "tags" to mapOf("one" to listOf(mapOf("name" to g["type_name"].asString)), "two" to emptyList<Any>()))
        }
        return mapOf("id" to "", "name" to keyword, "games" to games)
    }

    /** The mini games whose name holds the keyword. */
    private fun searchMiniGames(p: Map<String, String>): Any =
        list("mini_games").map { it.asJsonObject }.filter { p["keyword"].orEmpty() in it["app_name"].asString }

    /** The hot categories (by their ids in "hot_classify") and the hot games (the module of type 1). */
    private fun recommend(p: Map<String, String>): Any {
        val ids = store.getAsJsonObject("search").getAsJsonArray("hot_classify").map { it.asInt }
        val categories = list("categories").map { it.asJsonObject }
        val hot = modules().first { it["moduleType"].asInt == 1 }
        return mapOf(
            "hot_classify" to ids.mapNotNull { id -> categories.firstOrNull { it["id"].asInt == id } }
                .map { mapOf("id" to it["id"].asInt, "name" to it["name"].asString) },
            "hot_game" to mapOf("id" to 1, "name" to hot["moduleName"].asString, "specialTopicId" to 0, "games" to ranked(hot)),
        )
    }

    private fun hotModules(p: Map<String, String>): Any =
        modules().map { mapOf("moduleName" to it["moduleName"].asString, "moduleType" to it["moduleType"].asInt) }

    private fun moduleGames(p: Map<String, String>): Any =
        ranked(modules().firstOrNull { it["moduleType"].asString == p["type"] } ?: throw Fail("模块不存在"))
}
