/*
 * Uses the same paging fields as CommentPageVo, but the list holds CommentReplyVo entries.
 */
package com.tellerel.core.beans

data class CommentReplyPageVo(
    var count: Int = 0,
    var count_page: Int = 0,
    var page: Int = 0,
    var size: Int = 0,
    var list: ArrayList<CommentReplyVo> = arrayListOf()
)
