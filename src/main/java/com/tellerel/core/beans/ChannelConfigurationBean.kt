/*
 * Gson maps the id and content_item JSON keys onto this record.
 */
package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName

data class ChannelConfigurationBean (
    @SerializedName("id") val id:Int,
    @SerializedName("content_item") val content_item:Item
)
