/*
 * Carries one module's mini-games in hot, new and general lists, tagged with a type and an id.
 */
package com.tellerel.core.beans

import java.io.Serializable
import java.util.ArrayList

/**
 * Unlike the classify value, these lists and their items are non-null.
 */
data class MiniGameListVo(

    var miniGameType: Int = 0,

    var id: Int = 0,

    var moduleName: String? = "",

    //热门小游戏
    var hot_game: ArrayList<MiniGameVo> = arrayListOf(),

    //新上小游戏
    var new_game: ArrayList<MiniGameVo> = arrayListOf(),

    var miniGameList: ArrayList<MiniGameVo> = arrayListOf()


):Serializable
