/*
 * Fills a reply row with the user name, and sets the reply button's text to the like count and its
 * selected state to the like flag.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.beans.CommentReplyVo;


public class CommentReplyBindingImpl extends CommentReplyBinding {

  public CommentReplyBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setCommentReply(CommentReplyVo commentReply) {
    mCommentReply = commentReply;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    CommentReplyVo reply = mCommentReply;
    if (reply == null) {
      // With no reply, the texts from the last bound reply stay in place.
      return;
    }
    userName.setText(reply.getUser_name());
    replyButton.setText(observe(reply.getLikeNumberObservable()).get());
    // Only an exact TRUE selects the button; null or FALSE leaves it unselected.
    replyButton.setSelected(Boolean.TRUE.equals(observe(reply.getLikeCommentObservable()).get()));
  }
}
