/*
 * Wraps a single image string that defaults to empty.
 */
package com.tellerel.core.beans

data class DiscountTag(
    var img: String = "",
)
