package app.download

import com.tellerel.core.beans.CommentReplyVo

interface CommentReplyActionListener {
    fun onReplyLike(reply: CommentReplyVo, position: Int)
    fun onReplyClick(reply: CommentReplyVo, position: Int)
    /**
     * Delete receives only the reply, without a position, unlike like and click.
     */
    fun onReplyDelete(reply: CommentReplyVo)
}
