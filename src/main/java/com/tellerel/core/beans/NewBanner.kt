/*
 * Banner data: image URL, link type and parameter, color, and game.
 */
package com.tellerel.core.beans

data class NewBanner(
    val id: Int,
    var img_url: String,
    val link_type: Int,
    val link_param: String,
    val color: String,//颜色
    val game: BannerGame,
)
