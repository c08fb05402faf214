/*
 * Gson-mapped url and integer type, defaulting to an empty string and zero.
 */
package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName

data class SchemeJumpBean(
        @SerializedName("url")
        val url: String = "",
        @SerializedName("type")
        val type: Int = 0
)
