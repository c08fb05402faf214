/*
 * Mutable holder of six fields, each with a default value, so it constructs without arguments.
 */
package com.tellerel.core.beans

data class GlobalFloatBean(
    var is_game_hoverball: Int = 0,
    var show_time: Long = 0,
    var gid: Int = 0,
    var icon: String = "",
    var aurl: String = "",
    var popupId: Int = 0
)
