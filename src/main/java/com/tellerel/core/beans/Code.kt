/*
 * Generic response envelope with a status code, a message, tab_id and an optional payload of type
 * T.
 */
package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName

/**
 * message is read from either the message or the msg key.
 */
data class Code<T>(
        var code: Int,
        @SerializedName(value = "message", alternate = ["msg"])
        var message: String,
        var tab_id: Int,
        var data: T?
)
