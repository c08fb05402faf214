/*
 * Groups several mini-game lists and a list of module classifications into one value.
 */
package com.tellerel.core.beans

import java.util.ArrayList

/**
 * Every list and each item in it may be null, but a list starts empty when omitted.
 */
data class MiniGameClassifyVo(

    //最近7天新游戏
    var last_7d_new_game: ArrayList<MiniGameVo?>? = arrayListOf(),

    //热门小游戏
    var hot_game: ArrayList<MiniGameVo?>? = arrayListOf(),

    //新上小游戏
    var new_game: ArrayList<MiniGameVo?>? = arrayListOf(),

    //小游戏分类
    var cps_game: ArrayList<ModuleClassifyVo?>? = arrayListOf(),

    //最近访问
    var recent_access_game: ArrayList<MiniGameVo?>? = arrayListOf()

)
