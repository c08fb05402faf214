/*
 * Binds a comment card: user name, content, rating, reply list and tips, reply and like controls,
 * and a nested image row binding built from the included layout. The comment is kept in mComment;
 * a subclass implements setComment and the rebind.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.tellerel.core.R;
import com.tellerel.core.beans.CommentVo;

/** Binding for R.layout.item_comment: a comment card. */
public abstract class ItemCommentBinding extends ViewDataBinding {
  public final TextView userName;
  public final TextView content;
  public final RatingBar ratingBar;
  public final RecyclerView rvReply;
  public final TextView replyTips;
  public final View replyButton;
  public final TextView likeView;
  /**
   * Created once in the constructor from the included image layout view, so the card keeps this
   * inner binding for its whole life.
   */
  public final ItemCommentImagesBinding imageLayout;
  protected CommentVo mComment;

  protected ItemCommentBinding(View root) {
    super(null, root, 0);
    userName = root.findViewById(R.id.user_name);
    content = root.findViewById(R.id.content);
    ratingBar = root.findViewById(R.id.rating_bar);
    rvReply = root.findViewById(R.id.rv_reply);
    replyTips = root.findViewById(R.id.reply_tips);
    replyButton = root.findViewById(R.id.reply_button);
    likeView = root.findViewById(R.id.like_view);
    imageLayout = ItemCommentImagesBinding.bind(root.findViewById(R.id.image_layout));
  }

  public abstract void setComment(CommentVo comment);

  public CommentVo getComment() {
    return mComment;
  }

  public static ItemCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflated with no binding component; attachToRoot decides whether the card joins root at
    // once.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_comment, root, attachToRoot, null);
  }
}
