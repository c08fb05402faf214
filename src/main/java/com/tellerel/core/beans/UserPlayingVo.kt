/*
 * Holds one page of played games with its count and paging numbers.
 */
package com.tellerel.core.beans

class UserPlayingVo(
    var count: Int = 0,
    var count_page: Int = 0,
    var page: Int = 0,
    var page_size: Int = 0,
    var list: ArrayList<UserPlayingGameVo> = ArrayList()
)
