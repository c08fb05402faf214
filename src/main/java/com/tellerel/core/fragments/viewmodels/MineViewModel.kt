package com.tellerel.core.fragments.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.enums.ViewType
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.UserPlayingGameVo
import com.tellerel.core.beans.UserPlayingVo
import com.tellerel.core.impls.GameApi
import rxhttp.wrapper.parse.SimpleParser

/** The games the logged-in user has played (mine page), a page at a time. */
class MineViewModel : ViewModel() {
    private val games = MutableLiveData<List<UserPlayingGameVo>>()
    private var nextPage = 1
    private var pageCount = 0

    fun gameList(): LiveData<List<UserPlayingGameVo>> = games

    fun hasMore(): Boolean = nextPage <= pageCount

    /** The row type the list's games are shown with. */
    fun listType(): Int = ViewType.game.type

    /** The first page on [refresh], else the next one, added to the list. */
    fun loadGames(refresh: Boolean) {
        val page = if (refresh) 1 else nextPage
        GameApi.post("ct=user&ac=played_games", mapOf("page" to page), object : SimpleParser<Code<UserPlayingVo>>() {}) {
            val data = it?.data ?: return@post
            nextPage = data.page + 1
            pageCount = data.count_page
            games.value = (if (refresh) emptyList() else games.value.orEmpty()) + data.list
        }
    }
}
