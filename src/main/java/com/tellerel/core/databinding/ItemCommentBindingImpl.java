/*
 * Fills the comment card views from a CommentVo: setComment stores the comment and asks for a
 * rebind, and executeBindings then copies the user name, the decodeString text, the reply
 * visibility and tips, and the like count and like state.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.beans.CommentVo;


public class ItemCommentBindingImpl extends ItemCommentBinding {

  public ItemCommentBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setComment(CommentVo comment) {
    mComment = comment;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    CommentVo comment = mComment;
    // With no comment the card keeps what it last showed.
    if (comment == null) {
      return;
    }
    userName.setText(comment.getUser_name());
    content.setText(comment.decodeString());
    rvReply.setVisibility(comment.replyVisible() ? View.VISIBLE : View.GONE);
    replyTips.setVisibility(comment.replyVisible() ? View.VISIBLE : View.GONE);
    replyTips.setText(comment.getReplyTips());
    likeView.setText(observe(comment.getLikeNumberObservable()).get());
    // A null like flag counts as not selected.
    likeView.setSelected(Boolean.TRUE.equals(observe(comment.getLikeCommentObservable()).get()));
  }
}
