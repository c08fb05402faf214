/*
 * Mutable id and txt string plus a list of text strings, all defaulting to empty.
 */
package com.tellerel.core.beans

data class HomeGameNewsBean(
    var id: String = "",
    var txt: String = "",
    var text: ArrayList<String> = ArrayList()
)
