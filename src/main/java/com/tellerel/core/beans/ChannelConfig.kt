/*
 * Channel settings; show_gameinfo is nullable and both var fields stay mutable.
 */
package com.tellerel.core.beans

data class ChannelConfig(
    val id: Int,
    val content_item: ChannelConfigItem,
    var show_gameinfo: GlobalFloatBean?,
    var show_wechat_cps_game: Boolean = false
)
