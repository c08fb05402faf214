/*
 * Reports a like or reply on a comment with its position, and clicks on its images, given as a
 * string list.
 */
package app.download

import com.tellerel.core.beans.CommentVo

/**
 * 评论行为回调接口
 */
interface CommentActionListener {
    fun onCommentLike(comment: CommentVo, position: Int)
    fun onCommentReply(comment: CommentVo, position: Int)
    fun onCommentImagesClick(images: ArrayList<String>, position: Int)
}
