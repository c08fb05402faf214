/*
 * Models one mini game record read from JSON with Gson, mapping app_name, remark and logo_square
 * onto differently named fields; tag01 and tag02 read its first two category names.
 */
package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName
import com.tellerel.core.adapters.MoreMiniGameAdapter
import java.io.Serializable

/**
 * All parameters have defaults, so fields missing from the JSON keep these values.
 */
data class MiniGameVo(
    var id: Int = 0,
    var appid: String = "",
    //游戏名称
    @SerializedName("app_name")
    var gameName: String? = "",
    @SerializedName("remark")
    var desc: String = "",
    //游戏icon
    @SerializedName("logo_square")
    var gameIcon: String? = "",
    var category_2_id: Int = 1,
    var category_2_name: String = "",
    var category_3_id: Int = 2,
    var category_3_name: String = "",
    var user_name: String = "",
    var path: String = "",
    var banner: String = "",
    var video_info: MiniGameVideoInfo? = null,
    var publicity_img: ArrayList<MiniGamePublicityImgVo> = arrayListOf(),
    var logo: String = "",
    var brief_intro: String = "",
    var created_at: String = "",
    var updated_at: String = "",
    var category_name: ArrayList<String>? = arrayListOf(),
    var itemType: Int = MoreMiniGameAdapter.ItemTypes.defaultItemType(),
) : Serializable {
    /**
     * Yields "" when category_name is null or empty, otherwise its first entry.
     */
    fun tag01(): String = if (category_name?.size ?: 0 > 0) category_name!![0] else ""
    /**
     * Needs two entries, so a list with one name gives "" instead of failing on index 1.
     */
    fun tag02(): String = if (category_name?.size ?: 0 > 1) category_name!![1] else ""
}
