/*
 * One page of comments: totals, paging position and the CommentVo entries.
 */
package com.tellerel.core.beans

data class CommentPageVo(
        var count: Int = 0,
        var count_page: Int = 0,
        var page: Int = 0,
        var size: Int = 0,
        var list: ArrayList<CommentVo> = arrayListOf()
)
