package com.tellerel.core.beans

/**
 * 搜索结果  bean
 */
data class GameSearchResult(
    var id: String = "",
    var name: String = "",
    var games: MutableList<SearchGame> = ArrayList()
)
