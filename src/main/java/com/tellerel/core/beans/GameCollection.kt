package com.tellerel.core.beans

import java.util.ArrayList

/**
 * id=>2,
tab_id=>4,
weight=>1,
name=>"爆火MMORPG",
status=>1,
is_show_img=>1,
 */
data class GameCollection(
    val id: Int,
    val tab_id: Int,
    val weight: Int,
    val name: String,
    val games: ArrayList<Renqi>,
    val status: Int,
    /**
     * 是否显示banner 1表示显示，其他表示不显示
     * 没有活动时，默认0；
     */
    val is_show_img: Int,
)
