/*
 * Fills one reply row in a comment thread and routes its clicks to a CommentReplyActionListener.
 * It sets the reply bean on the binding and copies its like flag and like count into the bean's
 * observables. It then renders the decoded reply through HtmlCompat, with a coloured @name prefix
 * added unless isReplyToSelf holds. The row's three gestures call onReplyLike, onReplyClick and
 * onReplyDelete.
 */
package com.tellerel.core.adapters.viewHolder

import android.text.TextUtils
import androidx.core.text.HtmlCompat
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import app.download.CommentReplyActionListener
import com.tellerel.core.beans.CommentReplyVo
import com.tellerel.core.databinding.CommentReplyBinding
import com.tellerel.core.utils.StringUtils

class CommentReplyViewHolder2(val binding: CommentReplyBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Returns true, so no prefix is shown, in four cases: the target name equals the replier's
     * name, is empty, is the literal text "null", or equals the comment author's name. A null
     * value in commentUserName is treated as "" before comparing.
     */
    private fun isReplyToSelf(commentReplyVo: CommentReplyVo, commentUserName: ObservableField<String>): Boolean {
        val commentUser = commentUserName.get() ?: ""
        return TextUtils.equals(commentReplyVo.user_name, commentReplyVo.beihuifu_user_name) ||
                StringUtils.isEmpty(commentReplyVo.beihuifu_user_name) || TextUtils.equals("null", commentReplyVo.beihuifu_user_name) ||
                TextUtils.equals(commentUser, commentReplyVo.beihuifu_user_name)
    }

    fun bind(
        commentReplyVo: CommentReplyVo,
        i: Int,
        commentUserName: ObservableField<String>,
        listener: CommentReplyActionListener
    ) {
        binding.commentReply = commentReplyVo
        // Only is_like == 1 counts as liked; any other value, such as 0 or 2, sets the observable
        // to false.
        val like = commentReplyVo.is_like == 1
        commentReplyVo.likeCommentObservable.set(like)
        commentReplyVo.likeNumberObservable.set(commentReplyVo.like_num)

        val tips = "回复 <font color='#FDC14D'>@" + commentReplyVo.beihuifu_user_name + "<b>: </b></font>" + commentReplyVo.decodeString()
        val contentSpan = if (isReplyToSelf(commentReplyVo, commentUserName)){
            commentReplyVo.decodeString()
        }else{
            tips
        }

        // Both branches go through the HTML parser, so markup inside the decoded reply text is
        // also interpreted, not only the prefix tags.
        val content = HtmlCompat.fromHtml(contentSpan,HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.content.text = content

        binding.replyButton.setOnClickListener {
            listener.onReplyLike(commentReplyVo, i)
        }
        binding.root.setOnClickListener {
            listener.onReplyClick(commentReplyVo)
        }
        binding.root.setOnLongClickListener {
            // Returning true consumes the long press, so the plain row click does not also fire.
            listener.onReplyDelete(commentReplyVo, i)
            true
        }
    }
}
