/*
 * Holds the search recommendation response as read by Gson: the hot_classify and hot_game keys
 * fill a list of category tags and an optional hot-game block with its own game list.
 */
package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName

data class SearchRecommendData(
    @SerializedName("hot_classify")
    var hotClassify: MutableList<HotClassify> = ArrayList(),//分类标签
    @SerializedName("hot_game")
    var hotGame: HotGame? = null//热门游戏
) {

    data class HotClassify(
        var id: Int = 0,//id
        var name: String = "",//分类名
    )

    /**
     * Unlike the other ids here, this one defaults to -1 rather than 0 when absent.
     */
    data class HotGame(
        var id: Int = -1,//跳转id
        var name: String = "",//名称
        var specialTopicId: Int = 0,
        var games: List<Game> = ArrayList(),
    )

    data class Game(
        var id: Int = 0,
        var name: String = "",
        var icon: String = "",
        var point: String = "",
    )


}
