/*
 * Loads page 1 of a game's comments and publishes its list through commentList(). A failed request
 * or missing data leaves the last value in place.
 */
package com.tellerel.core.fragments.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.GameInfoCommentData
import com.tellerel.core.impls.GameApi
import rxhttp.wrapper.parse.SimpleParser

/** The first page of a game's comments (GameInfoCommentFragment). */
class CommentViewModel2 : ViewModel() {
    private val comments = MutableLiveData<List<GameInfoCommentData.ListBean>>()

    fun commentList(): LiveData<List<GameInfoCommentData.ListBean>> = comments

    fun loadComments(gid: String) =
        GameApi.post("ct=comment&ac=list", mapOf("gid" to gid, "page" to 1), object : SimpleParser<Code<GameInfoCommentData>>() {}) {
            it?.data?.let { data -> comments.value = data.list }
        }
}
