/*
 * Game category from JSON; Gson reads the img key into image.
 */
package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName

data class Category(
    val id: String,
    val name: String,
    @SerializedName("img")
    val image: String
)
