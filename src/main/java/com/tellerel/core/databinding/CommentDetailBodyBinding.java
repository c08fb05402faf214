/*
 * Binds one CommentVo to the detail screen's user name, content, like view and related views, and
 * wraps the included image grid in its own binding. Setting the comment here does not pass it on
 * to the image grid; that child binding has its own setComment. bind wraps an already inflated
 * view.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;
import com.tellerel.core.beans.CommentVo;

/** Binding for R.layout.comment_detail_body: the comment on the detail screen. */
public abstract class CommentDetailBodyBinding extends ViewDataBinding {
  public final TextView userName;
  public final TextView content;
  public final RatingBar ratingBar;
  public final TextView likeView;
  public final View bottomReplyView;
  public final CommentImagesBinding images;
  protected CommentVo mComment;

  protected CommentDetailBodyBinding(View root) {
    super(null, root, 0);
    userName = root.findViewById(R.id.user_name);
    content = root.findViewById(R.id.content);
    ratingBar = root.findViewById(R.id.rating_bar);
    likeView = root.findViewById(R.id.like_view);
    bottomReplyView = root.findViewById(R.id.bottom_reply_view);
    // Builds a child binding over the included images view, reachable through the images field.
    images = CommentImagesBinding.bind(root.findViewById(R.id.images));
  }

  public abstract void setComment(CommentVo comment);

  public CommentVo getComment() {
    return mComment;
  }

  public static CommentDetailBodyBinding bind(View view) {
    // Casts the result to this type; the view must come from the comment_detail_body layout.
    return (CommentDetailBodyBinding) bind(null, view, R.layout.comment_detail_body);
  }
}
