/*
 * Immutable tab entry with no defaults, so every field, including weight, must be supplied.
 */
package com.tellerel.core.beans

data class HomeOtherTab(
    val id: Int,
    val type: Int,
    val img_url: String,
    val name: String,
    val url: String,
    val weight: Int
)
