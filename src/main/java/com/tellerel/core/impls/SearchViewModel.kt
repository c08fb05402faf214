package com.tellerel.core.impls

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.GameSearchResult
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.beans.SearchHotModuleVo
import com.tellerel.core.beans.SearchRecommendData
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.utils.MiniGameUtils
import com.tellerel.core.utils.SpUtils
import rxhttp.wrapper.parse.SimpleParser

/**
 * The search screen's state, shared by its fragments: [keyword] asks the screen to search a word (a
 * history tap), the search event tells the result pages a new search began, [pair] is (searched, default
 * page shown again) and makes the default page reload its history.
 */
class SearchViewModel : ViewModel() {
    val keyword = MutableLiveData<String>()
    private val searchEvent = MutableLiveData<Result<Boolean>>()
    val tags = MutableLiveData<List<SearchRecommendData.HotClassify>>()
    val recommend = MutableLiveData<SearchRecommendData>()
    val pair = MutableLiveData<Pair<Boolean, Boolean>>()
    val hotModules = MutableLiveData<List<SearchHotModuleVo>>()
    /** The mini games matching the last search (searched only while mini games are shown). */
    val miniGames = MutableLiveData<ArrayList<MiniGameVo>>()

    /** The word of the last search. */
    var searchedKeyword = ""
        private set

    fun getSearchEvent(): LiveData<Result<Boolean>> = searchEvent

    /** Puts [word] first in the stored history and starts the search. */
    fun search(word: String) {
        searchedKeyword = word
        val history = listOf(word) + SpUtils.getString(AppStorage.searchHistory(), "").split(",")
        SpUtils.put(AppStorage.searchHistory(), history.filter { it.isNotEmpty() }.distinct().joinToString(","))
        searchEvent.value = Result.success(true)
        if (!MiniGameUtils.isShowMiniGame()) return
        GameApi.post("ct=search&ac=mini_game", mapOf("keyword" to word), MiniGameParser()) { answer ->
            if (word == searchedKeyword) miniGames.value = answer?.data ?: ArrayList()
        }
    }

    fun showDefault() {
        pair.value = Pair(searchedKeyword.isNotEmpty(), true)
    }

    /** Hot tags, hot games and the hot modules (the first one selected). */
    fun loadRecommend() {
        GameApi.post("ct=search&ac=recommend", emptyMap(), RecommendParser()) { answer ->
            answer?.data?.let { recommend.value = it; tags.value = it.hotClassify }
        }
        GameApi.post("ct=search&ac=hot_module", emptyMap(), HotModuleParser()) { answer ->
            answer?.data?.let { modules -> modules.firstOrNull()?.isSelected?.set(true); hotModules.value = modules }
        }
    }

    /** Page [page] of the games matching the last search; null when the server refuses. */
    fun searchGames(page: Int, callback: (GameSearchResult?) -> Unit) =
        GameApi.post("ct=search&ac=game", mapOf("keyword" to searchedKeyword, "page" to page), SearchParser()) { callback(it?.data) }

    /** The ranked games of the hot module of type [moduleType]. */
    fun moduleGames(moduleType: Int, callback: (List<SearchRecommendData.Game>?) -> Unit) =
        GameApi.post("ct=search&ac=module_games", mapOf("type" to moduleType), ModuleGamesParser()) { callback(it?.data) }

    private class RecommendParser : SimpleParser<Code<SearchRecommendData>>()
    private class HotModuleParser : SimpleParser<Code<ArrayList<SearchHotModuleVo>>>()
    private class SearchParser : SimpleParser<Code<GameSearchResult>>()
    private class MiniGameParser : SimpleParser<Code<ArrayList<MiniGameVo>>>()
    private class ModuleGamesParser : SimpleParser<Code<ArrayList<SearchRecommendData.Game>>>()
}
