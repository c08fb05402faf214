// The backend stand-in's game-detail and comment requests: a game's detail and recommended games, pages
// of comments and replies, likes, sending and deleting replies (rows under "game_details", "comments",
// "replies" and "comment_likes" in seed.json).
package com.tellerel.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tellerel.backend.BackendServer.Fail
import com.tellerel.backend.BackendServer.list
import com.tellerel.backend.BackendServer.pageOf
import com.tellerel.backend.BackendServer.userByToken

internal object DetailHandlers {
    private const val PAGE_SIZE = 5

    val routes: Map<String, (Map<String, String>) -> Any?> = mapOf(
        "game/detail" to ::gameDetail,
        "game/recommend" to ::recommend,
        "comment/list" to ::commentList,
        "comment/info" to ::commentInfo,
        "comment/replies" to ::replies,
        "comment/like" to ::like,
        "comment/reply" to ::reply,
        "comment/delete" to ::delete,
    )

    private fun rows(kind: String) = list(kind).map { it.asJsonObject }

    private fun JsonObject.str(key: String): String = get(key)?.asString.orEmpty()

    /** The game's detail row; a game seeded without one has empty details (no images, video, tags or recommendations). */
    private fun details(p: Map<String, String>) = rows("game_details").firstOrNull { it.str("gid") == p["gid"] } ?: JsonObject().apply {
        add("imgs", JsonArray())
        addProperty("video", "")
        addProperty("video_img", "")
        add("tags", JsonArray())
        addProperty("comment_count", "0")
    }

    /** The game's row in "games" with its detail row's fields over it. */
    private fun gameDetail(p: Map<String, String>): Any = (GameHandlers.game(p["gid"]) ?: throw Fail("游戏不存在")).apply {
        details(p).entrySet().filter { it.key != "recommend" }.forEach { add(it.key, it.value) }
    }

    private fun recommend(p: Map<String, String>): Any = details(p)["recommend"] ?: JsonArray()

    /** A comment or reply by id. */
    private fun post(id: String?) =
        (rows("comments") + rows("replies")).firstOrNull { it.str("pinglun_id") == id } ?: throw Fail("评论不存在")

    private fun comment(id: String?) = rows("comments").firstOrNull { it.str("pinglun_id") == id } ?: throw Fail("评论不存在")

    /** The requester's uid; null when the request carries no valid token. */
    private fun viewer(p: Map<String, String>) = runCatching { userByToken(p["uid"]).str("uid") }.getOrNull()

    private fun likeOf(uid: String?, id: String) =
        list("comment_likes").firstOrNull { it.asJsonObject.str("uid") == uid && it.asJsonObject.str("pinglun_id") == id }

    /** A row as the requester sees it, with is_like. */
    private fun view(row: JsonObject, uid: String?) =
        row.deepCopy().apply { addProperty("is_like", if (likeOf(uid, row.str("pinglun_id")) != null) 1 else 0) }

    /** A comment's replies (the comment in ppid, the answered comment or reply in pid), newest first. */
    private fun repliesOf(id: String) = rows("replies").filter { it.str("ppid") == id }.reversed()

    private fun withReplies(row: JsonObject, uid: String?) = view(row, uid).apply {
        val replies = repliesOf(row.str("pinglun_id"))
        addProperty("son_count", replies.size.toString())
        add("son_list", JsonArray().also { list -> replies.take(2).forEach { list.add(view(it, uid)) } })
    }

    private fun commentList(p: Map<String, String>): Any =
        pageOf(rows("comments").filter { it.str("gid") == p["gid"] }.map { withReplies(it, viewer(p)) }, p, PAGE_SIZE)

    private fun commentInfo(p: Map<String, String>): Any = withReplies(comment(p["pinglun_id"]), viewer(p))

    private fun replies(p: Map<String, String>): Any = pageOf(repliesOf(comment(p["pinglun_id"]).str("pinglun_id")).map { view(it, viewer(p)) }, p, PAGE_SIZE)

    /** Likes, or takes back the like of, a comment or reply; like_num follows and stays at 0 or more. */
    private fun like(p: Map<String, String>): Any? {
        val uid = userByToken(p["uid"]).str("uid")
        val row = post(p["pinglun_id"])
        val id = row.str("pinglun_id")
        val mine = likeOf(uid, id)
        if (mine != null) {
            list("comment_likes").remove(mine)
        } else {
            list("comment_likes").add(JsonObject().apply { addProperty("uid", uid); addProperty("pinglun_id", id) })
        }
        val count = (row.str("like_num").toIntOrNull() ?: 0) + if (mine != null) -1 else 1
        row.addProperty("like_num", count.coerceAtLeast(0).toString())
        return null
    }

    /** A reply under comment pid, answering ppid and naming user beihuifu_uid of that comment's thread. */
    private fun reply(p: Map<String, String>): Any? {
        val user = userByToken(p["uid"])
        val content = p["content"].orEmpty().trim()
        if (content.isEmpty()) throw Fail("请输入回复内容")
        val comment = comment(p["pid"])
        val answered = post(p["ppid"])
        val target = (listOf(comment) + repliesOf(comment.str("pinglun_id"))).firstOrNull { it.str("uid") == p["beihuifu_uid"] } ?: answered
        val id = (rows("comments") + rows("replies")).maxOf { it.str("pinglun_id").toInt() } + 1
        list("replies").add(JsonObject().apply {
            addProperty("pinglun_id", id.toString())
            addProperty("gid", comment.str("gid"))
            addProperty("pid", answered.str("pinglun_id"))
            addProperty("ppid", comment.str("pinglun_id"))
            addProperty("uid", user.str("uid"))
            addProperty("user_name", user.str("pet_name"))
            addProperty("face", user.str("face"))
            addProperty("content", content)
            addProperty("like_num", "0")
            addProperty("create_time", (System.currentTimeMillis() / 1000).toString())
            addProperty("beihuifu_uid", target.str("uid"))
            addProperty("beihuifu_user_name", target.str("user_name"))
        })
        return null
    }

    /** Deletes one of the requester's own replies. */
    private fun delete(p: Map<String, String>): Any? {
        val uid = userByToken(p["uid"]).str("uid")
        val row = rows("replies").firstOrNull { it.str("pinglun_id") == p["pinglun_id"] } ?: throw Fail("回复不存在")
        if (row.str("uid") != uid) throw Fail("只能删除自己的回复")
        list("replies").remove(row)
        return null
    }
}
