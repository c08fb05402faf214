/*
 * Mutable hot-search entry whose fields all have defaults, so it can be built with no arguments.
 * It exposes the first biaoqian tag and whether a point separator shows.
 */
package com.tellerel.core.beans

import com.blankj.utilcode.util.StringUtils

data class SearchHotBean( var game_id: String = "",
                          var id: String = "",
                          var sort: String = "",
                          var status: String = "",
                          var shouyou_name: String = "",
                          var icon: String = "",
                          var cate_name: String = "",
                          var biaoqian: ArrayList<String> = arrayListOf(),
                          var point: String = "",
                          var yunying_biaoqian: ArrayList<String> = arrayListOf(),
                          var zhekou:String="",
                          var number:String="") {

    fun getGameTag():String{
        // An empty biaoqian list returns an empty string instead of indexing.
        return if (biaoqian.isNotEmpty() && biaoqian.size >= 1) biaoqian[0] else ""
    }
    fun pointVisibility():Boolean{
        return when {
            // True only when cate_name is non-empty and biaoqian holds at least one tag;
            // yunying_biaoqian is not consulted.
            !StringUtils.isEmpty(cate_name) && biaoqian.isNotEmpty() -> {
                true
            }
            else->false
        }
    }


}
