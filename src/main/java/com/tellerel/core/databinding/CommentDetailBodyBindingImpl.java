/*
 * On rebind, writes the comment's user name, decoded content, like count and liked state onto the
 * body views.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.beans.CommentVo;


public class CommentDetailBodyBindingImpl extends CommentDetailBodyBinding {

  public CommentDetailBodyBindingImpl(View root) {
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
    // A null comment returns early, so the views keep their earlier text.
    if (comment == null) {
      return;
    }
    userName.setText(comment.getUser_name());
    content.setText(comment.decodeString());
    likeView.setText(observe(comment.getLikeNumberObservable()).get());
    // Only an exact TRUE from the liked observable selects the like view; a null value counts as
    // not liked.
    likeView.setSelected(Boolean.TRUE.equals(observe(comment.getLikeCommentObservable()).get()));
  }
}
