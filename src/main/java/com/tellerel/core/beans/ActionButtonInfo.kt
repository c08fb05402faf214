/*
 * Holds an action button's label, text size, color and callback, all defaulting to empty values.
 */
package com.tellerel.core.beans

data class ActionButtonInfo(
    val text: String = "",
    val textSize: Float = 0f,
    val textColor: String = "",
    val callback: String = "",
)
