/*
 * Builds the text for one reply row under a comment and forwards row taps to a callback. bind
 * first composes an HTML string with the author's name, the target's name and the decoded reply.
 * It switches to the shorter author-only form when isSelfReply matches. Finally it renders the
 * string through HtmlCompat.
 */
package com.tellerel.core.adapters.viewHolder

import android.text.TextUtils
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.CommentReplyVo
import com.tellerel.core.databinding.ItemCommentReplyBinding
import com.tellerel.core.utils.StringUtils

class CommentReplyViewHolder(val binding: ItemCommentReplyBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(commentName: String, commentReplyVo: CommentReplyVo, listener: () -> Unit) {
        // The full form reads author, the literal 回复, then "@target: ", with both names in the
        // highlight colour.
        var content = "<font color='#FDC14D'>${commentReplyVo.user_name}</font> 回复 <font color='#FDC14D'>@${commentReplyVo.beihuifu_user_name}<b>: </b></font>${commentReplyVo.decodeString()}"

        // Without a distinct reply target only the author's name is shown
        if (isSelfReply(commentReplyVo, commentName)) {
            content = "<font color='#FDC14D'>${commentReplyVo.user_name}<b>: </b></font> ${commentReplyVo.decodeString()}"
        }

        // Legacy mode is needed so the font-colour and bold tags become styled spans instead of
        // literal text.
        binding.tvReply.text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // The listener is invoked with no arguments, so the callback gets no information about
        // which reply was tapped.
        binding.root.setOnClickListener {
            onReplyClick(listener, it)
        }
    }

    /**
     * This returns true when the target equals the author, is empty, is the literal text "null",
     * or equals the parent comment's author. For example, with user_name "A" and
     * beihuifu_user_name "A", the row shows "A: text".
     */
    private fun isSelfReply(commentReplyVo: CommentReplyVo, commentUserName: String): Boolean {
        return TextUtils.equals(commentReplyVo.user_name, commentReplyVo.beihuifu_user_name) ||
                StringUtils.isEmpty(commentReplyVo.beihuifu_user_name) ||
                TextUtils.equals("null", commentReplyVo.beihuifu_user_name) ||
                TextUtils.equals(commentUserName, commentReplyVo.beihuifu_user_name)
    }

    private fun onReplyClick(listener: () -> Unit, view: View) {
        listener()
    }
}
