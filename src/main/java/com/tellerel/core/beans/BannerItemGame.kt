/*
 * Game shown on a banner; Gson fills it and reads tags into a Tags object.
 */
package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName

data class BannerItemGame(
    val id: Int,
    val icon: String,
    val name: String,
    val number: String,
    @SerializedName("tags") val tags: Tags,
    val point: String
)
