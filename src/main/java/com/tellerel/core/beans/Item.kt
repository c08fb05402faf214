package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName

/**
{
"special_topic_id": 3,
"selected_id": 2
}
 */
data class Item(
    @SerializedName("selected_id")
    val selected_id: Int,
    @SerializedName("special_topic_id")
    val special_topic_id: Int
)
