/*
 * Exposes the image grid's RecyclerView and the comment last given to setComment. bind wraps the
 * grid view that is already included in the comment body.
 */
package com.tellerel.core.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.tellerel.core.R;
import com.tellerel.core.beans.CommentVo;

/** Binding for R.layout.comment_images: the image grid of the detail screen. */
public abstract class CommentImagesBinding extends ViewDataBinding {
  public final RecyclerView imageRecycler;
  /**
   * Null until setComment is called; the subclass decides what setting it does.
   */
  protected CommentVo mComment;

  protected CommentImagesBinding(View root) {
    super(null, root, 0);
    imageRecycler = root.findViewById(R.id.image_recycler);
  }

  public abstract void setComment(CommentVo comment);

  public CommentVo getComment() {
    return mComment;
  }

  public static CommentImagesBinding bind(View view) {
    // Casts to this type; the view must come from the comment_images layout.
    return (CommentImagesBinding) bind(null, view, R.layout.comment_images);
  }
}
