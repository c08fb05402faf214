/*
 * Holds the home page payload as Gson reads it, with every section nullable when absent.
 */
package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * The JSON keys king_kong and special_topic fill navigation and gameCollection.
 */
data class MainPageInfo(
    val banner: ArrayList<BannerItem>?,
    @SerializedName("king_kong")
    val navigation: ArrayList<Navigation>?,
    val blockbuster: BlockbusterGame?,
    @SerializedName("special_topic")
    val gameCollection: ArrayList<GameCollection>?,
    val category: ArrayList<Category>?
)
