/*
 * Groups mini games under one named category; game_list may be null.
 */
package com.tellerel.core.beans

data class ModuleClassifyVo(
    var id: Int = 0,
    var name: String = "",
    var game_list: ArrayList<MiniGameVo>? = arrayListOf(),
)
