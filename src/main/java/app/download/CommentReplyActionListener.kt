package app.download

import com.tellerel.core.beans.CommentReplyVo

interface CommentReplyActionListener {
    fun onReplyDelete(reply: CommentReplyVo, position: Int)
    fun onReplyLike(reply: CommentReplyVo, position: Int)
    /**
     * A click on the reply receives only the reply, without a position, unlike like and delete.
     */
    fun onReplyClick(reply: CommentReplyVo)
}
