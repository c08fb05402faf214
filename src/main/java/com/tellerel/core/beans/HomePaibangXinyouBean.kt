/*
 * Holds a list of Renqi items with count, count_page, page and size, all required since none has a
 * default.
 */
package com.tellerel.core.beans

data class HomePaibangXinyouBean(
    val count: Int,
    val count_page: Int,
    val page: Int,
    val size: Int,
    val list: ArrayList<Renqi>,
)
