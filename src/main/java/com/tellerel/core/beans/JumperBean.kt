/*
 * Pairs an optional Renqi value with an H5 URL, empty by default.
 */
package com.tellerel.core.beans

data class JumperBean(
    var gameData: Renqi? = null,
    var h5Url: String = ""
)
