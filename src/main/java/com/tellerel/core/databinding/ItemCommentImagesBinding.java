/*
 * Holds the image grid views of a comment card, each looked up by id once in the constructor,
 * together with the CommentVo that the subclass binds into them.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.tellerel.core.R;
import com.tellerel.core.beans.CommentVo;

/** Binding for R.layout.item_comment_images: the image grid of a comment card. */
public abstract class ItemCommentImagesBinding extends ViewDataBinding {
  public final View imageContainer;
  public final RecyclerView rvImages;
  public final TextView photoNumber;
  protected CommentVo mComment;

  protected ItemCommentImagesBinding(View root) {
    super(null, root, 0);
    imageContainer = root.findViewById(R.id.image_container);
    rvImages = root.findViewById(R.id.rv_images);
    photoNumber = root.findViewById(R.id.photo_number);
  }

  public abstract void setComment(CommentVo comment);

  public CommentVo getComment() {
    return mComment;
  }

  public static ItemCommentImagesBinding bind(View view) {
    // Attaches the binding to a view that is already inflated, such as an included layout, instead
    // of inflating a new one; it passes no binding component.
    return (ItemCommentImagesBinding) bind(null, view, R.layout.item_comment_images);
  }
}
