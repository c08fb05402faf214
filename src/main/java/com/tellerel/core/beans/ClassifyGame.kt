package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName

/**
 * Holds one page of game listings; the JSON key count fills total, and the remaining keys match
 * field names.
 */
data class ClassifyGame(
    @SerializedName("count")
    val total: Int = 0,
    val count_page: Int = 0,
    val page: Int = 0,
    val size: Int = 0,
    val list: ArrayList<GameList> = arrayListOf()
)
