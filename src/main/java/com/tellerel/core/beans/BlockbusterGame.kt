/*
 * Featured game deserialized by Gson; the keys blockbuster_name, point and zhekou land in title,
 * score and discount, and game_category nests a Category.
 */
package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName

data class BlockbusterGame(
    val id: Int,
    @SerializedName("blockbuster_name")
    val title: String,
    val name: String,
    val icon: String,
    val type: String,
    @SerializedName("tags")
    val tags: Tags,
    @SerializedName("point")
    val score: String,
    val tuijianzhishu: String,
    @SerializedName("zhekou")
    val discount: String,
    val number: String,
    @SerializedName("game_category")
    val gameCategory: Category
)
