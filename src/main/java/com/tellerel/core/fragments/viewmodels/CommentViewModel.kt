/*
 * Holds one comment's replies for the detail screen. loadReplies asks for page 1 on refresh, else
 * page + 1. It stores the server's page and count_page and publishes only that page's replies, so
 * the observer uses isFirstPage to choose between replacing and appending. The other calls hand
 * their results straight to callbacks.
 */
package com.tellerel.core.fragments.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.CommentReplyPageVo
import com.tellerel.core.beans.CommentReplyVo
import com.tellerel.core.beans.CommentVo
import com.tellerel.core.impls.GameApi
import rxhttp.wrapper.parse.SimpleParser

/** One comment and its replies, page by page (NewCommentDetailActivity). */
class CommentViewModel : ViewModel() {
    private val replies = MutableLiveData<ArrayList<CommentReplyVo>>()
    private var page = 0
    private var pageCount = 0

    /** Whether the last delivered page was the first one. */
    var isFirstPage = true
        private set

    fun replies(): LiveData<ArrayList<CommentReplyVo>> = replies

    /**
     * After the last page the two are equal; for example, page 3 of 3 gives false.
     */
    fun hasMore(): Boolean = page < pageCount

    fun loadComment(id: String, callback: (CommentVo?) -> Unit) =
        GameApi.post("ct=comment&ac=info", mapOf("pinglun_id" to id), object : SimpleParser<Code<CommentVo>>() {}) {
            callback(it?.data)
        }

    fun loadReplies(gid: String, commentId: String, isRefresh: Boolean) {
        val next = if (isRefresh) 1 else page + 1
        val params = mapOf("gid" to gid, "pinglun_id" to commentId, "page" to next)
        GameApi.post("ct=comment&ac=replies", params, object : SimpleParser<Code<CommentReplyPageVo>>() {}) {
            // A failed request changes no state, so a retry asks for the same page.
            val data = it?.data ?: return@post
            page = data.page
            pageCount = data.count_page
            // Taken from the requested page rather than the server's page.
            isFirstPage = next == 1
            replies.value = data.list
        }
    }

    fun toggleLike(pinglunId: String, onSuccess: () -> Unit) =
        GameApi.post("ct=comment&ac=like", mapOf("pinglun_id" to pinglunId)) { if (it) onSuccess() }

    fun sendReply(
        gid: String, pid: String, ppid: String, userId: String, beihuifuUid: String, point: String,
        video: String, images: ArrayList<String>, content: String, onSuccess: () -> Unit
    ) = GameApi.post(
        "ct=comment&ac=reply",
        mapOf(
            "gid" to gid, "pid" to pid, "ppid" to ppid, "user_id" to userId, "beihuifu_uid" to beihuifuUid,
            "point" to point, "video" to video, "images" to images.joinToString(","), "content" to content
        )
    ) { if (it) onSuccess() }
}
