/*
 * Banner entry deserialized by Gson, mapping snake_case JSON keys such as img_url and link_param
 * to property names.
 */
package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName

data class BannerItem(
    val id: Int,
    @SerializedName("img_url") val imageUrl: String,
    @SerializedName("link_type") val type: Int,
    @SerializedName("link_param") val target: String,
    val color: String,
    val game: BannerItemGame? = null
) {
    /**
     * Returns game, or a placeholder with id -1 and empty fields when it is absent.
     */
    val bannerGame: BannerItemGame
        get() = game ?: BannerItemGame(-1, "", "", "", Tags(arrayListOf(), arrayListOf()), "")
}
