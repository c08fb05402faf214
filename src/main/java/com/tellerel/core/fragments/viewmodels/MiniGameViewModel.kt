package com.tellerel.core.fragments.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.MiniGameClassifyVo
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.beans.PageListVo
import com.tellerel.core.impls.GameApi
import rxhttp.wrapper.parse.SimpleParser

/** The mini-game page, and the games of one list (module type and category) page by page. */
class MiniGameViewModel : ViewModel() {
    private val miniGames = MutableLiveData<ArrayList<MiniGameVo>>()
    private var page = 0
    private var pageCount = 0

    /** Each delivery is one page's games. */
    fun miniGames(): LiveData<ArrayList<MiniGameVo>> = miniGames

    fun hasMore(): Boolean = page < pageCount

    fun requestMiniGames(categoryId: Int, moduleType: Int, isRefresh: Boolean) {
        val params = mapOf("category_id" to categoryId, "module_type" to moduleType, "page" to if (isRefresh) 1 else page + 1)
        GameApi.post("ct=minigame&ac=games", params, object : SimpleParser<Code<PageListVo>>() {}) {
            val data = it?.data ?: return@post
            page = data.page
            pageCount = data.count_page
            miniGames.value = data.list ?: ArrayList()
        }
    }

    /** The mini-game page: rank lists, new games, modules and recently played; null when the server refuses. */
    fun requestMiniGamePage(callback: (MiniGameClassifyVo?) -> Unit) =
        GameApi.post("ct=minigame&ac=index", emptyMap(), object : SimpleParser<Code<MiniGameClassifyVo>>() {}) {
            callback(it?.data)
        }
}
