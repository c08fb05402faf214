// The backend stand-in's task and points requests: daily tasks, game tasks, the points and income ledgers, and the
// points mall's goods.
package com.tellerel.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object TaskHandlers {
    private const val PAGE_SIZE = 5

    val routes: Map<String, (Map<String, String>) -> Any?> = mapOf(
        "task/daily" to ::daily,
        "task/game_list" to ::gameList,
        "task/baoming" to ::signUp,
        "task/lingjiang" to ::claim,
        "point/detail" to { p: Map<String, String> -> ledger("point_details", p) },
        "income/detail" to { p: Map<String, String> -> ledger("income_details", p) },
        "mall/goods" to { p: Map<String, String> -> BackendServer.list("mall").filter { it.asJsonObject["type"].asString == p["type"] } },
    )

    /** The session user's uid, or null for a guest. */
    private fun uidOrNull(p: Map<String, String>) = runCatching { BackendServer.userByToken(p["uid"])["uid"].asString }.getOrNull()

    /** Page `page` (from 1) of [rows] with the page count. */
    private fun page(rows: List<JsonElement>, p: Map<String, String>): Any {
        val page = p["page"]?.toIntOrNull() ?: 1
        return mapOf("data" to rows.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE), "max_p" to (rows.size + PAGE_SIZE - 1) / PAGE_SIZE)
    }

    /** Both daily lists with each task's status for the user ("0" not done; all "0" for a guest). */
    private fun daily(p: Map<String, String>): Any {
        val uid = uidOrNull(p)
        val daily = BackendServer.store.getAsJsonObject("daily_tasks")
        val lists = listOf("jichu", "renzheng").associateWith { group ->
            daily.getAsJsonArray(group).map { row ->
                row.asJsonObject.deepCopy().apply {
                    val done = remove("done_by").asJsonArray.any { it.asString == uid }
                    addProperty("status", if (done) "1" else "0")
                }
            }
        }
        val all = lists.values.flatten()
        return mapOf("yiwancheng" to all.count { it["status"].asString != "0" }, "all" to all.size,
            "plGid" to daily["plGid"].asString, "newData" to lists)
    }

    /** A game task as the user sees it: its status for them (0 for a guest). */
    private fun taskView(task: JsonObject, uid: String?) = task.deepCopy().apply {
        addProperty("status", remove("status_by").asJsonObject[uid]?.asInt ?: 0)
    }

    private fun gameList(p: Map<String, String>): Any {
        val uid = uidOrNull(p)
        return page(BackendServer.list("game_tasks").map { taskView(it.asJsonObject, uid) }, p)
    }

    /** Moves the user's task from [from] to [to], or fails with [message]. */
    private fun move(p: Map<String, String>, from: Int, to: Int, message: String): Pair<JsonObject, JsonObject> {
        val user = BackendServer.userByToken(p["uid"])
        val uid = user["uid"].asString
        val task = BackendServer.list("game_tasks").map { it.asJsonObject }.firstOrNull { it["id"].asString == p["id"] }
            ?: throw BackendServer.Fail("任务不存在")
        val statuses = task.getAsJsonObject("status_by")
        if ((statuses[uid]?.asInt ?: 0) != from) throw BackendServer.Fail(message)
        statuses.addProperty(uid, to)
        return user to taskView(task, uid)
    }

    private fun signUp(p: Map<String, String>): Any = move(p, 0, 1, "已报名该任务").second

    /** Marks the finished task claimed, adds its reward to the user's points and to their points ledger. */
    private fun claim(p: Map<String, String>): Any {
        val (user, task) = move(p, 2, 3, "任务未完成或奖励已领取")
        val reward = task["reward"].asString
        val points = (user["points"].asString.toDoubleOrNull() ?: 0.0) + reward.toDouble()
        user.addProperty("points", points.toString())
        val now = Date()
        BackendServer.list("point_details").asList().add(0, BackendServer.gson.toJsonTree(mapOf(
            "uid" to user["uid"].asString, "tab" to 0, "points" to reward,
            "t1" to SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now), "t2" to SimpleDateFormat("HH:mm", Locale.US).format(now),
            "type_name" to task["title"].asString,
        )))
        return task
    }

    /** Page of the user's rows of [kind] in tab `tab` (0 income, 1 spending), newest first. */
    private fun ledger(kind: String, p: Map<String, String>): Any {
        val uid = BackendServer.userByToken(p["uid"])["uid"].asString
        val rows = BackendServer.list(kind).map { it.asJsonObject }
            .filter { it["uid"].asString == uid && it["tab"].asString == p["tab"] }
        return page(rows, p)
    }
}
