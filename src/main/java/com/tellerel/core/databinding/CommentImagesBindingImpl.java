/*
 * Shows or hides the comment image row from the bound CommentVo; setComment stores the comment and
 * schedules a rebind.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.beans.CommentVo;


public class CommentImagesBindingImpl extends CommentImagesBinding {

  public CommentImagesBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setComment(CommentVo comment) {
    mComment = comment;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // A null comment also gives GONE.
    getRoot().setVisibility(mComment != null && mComment.imageVisible() ? View.VISIBLE : View.GONE);
  }
}
