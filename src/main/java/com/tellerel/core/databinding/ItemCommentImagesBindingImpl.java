/*
 * On each rebind, shows or hides the image grid and the photo count from the stored comment.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.beans.CommentVo;


public class ItemCommentImagesBindingImpl extends ItemCommentImagesBinding {

  public ItemCommentImagesBindingImpl(View root) {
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
    // A null comment hides both views and clears the count text instead of skipping the update.
    imageContainer.setVisibility(comment != null && comment.imageVisible() ? View.VISIBLE : View.GONE);
    photoNumber.setVisibility(comment != null && comment.showPhotoNumber() ? View.VISIBLE : View.GONE);
    photoNumber.setText(comment == null ? "" : comment.getPhotoNumber());
  }
}
