package com.tellerel.core.beans

/** One page of a paged list: its rows and the number of pages (max_p). */
data class PageVo<T>(
    var data: ArrayList<T> = arrayListOf(),
    var max_p: Int = 0
)
