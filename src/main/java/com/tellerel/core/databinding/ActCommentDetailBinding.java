/*
 * Collects the comment detail screen's list and reply button. It also wraps the two included
 * layouts in their own bindings, so the screen reaches the comment body and the bottom bar through
 * nested binding fields rather than raw views.
 */
package com.tellerel.core.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;
import com.tellerel.core.views.LoadRecyclerView;

/** Binding for R.layout.act_comment_detail: the comment, its replies and the bottom bar. */
public abstract class ActCommentDetailBinding extends ViewDataBinding {
  public final LoadRecyclerView recyclerView;
  public final View replyButton;
  public final CommentDetailBodyBinding body;
  public final CommentDetailBottomBarBinding bottomBar;

  protected ActCommentDetailBinding(View root) {
    super(null, root, 0);
    recyclerView = root.findViewById(R.id.recycler_view);
    replyButton = root.findViewById(R.id.reply_button);
    // Builds a child binding over the included body subtree; its own views and images grid are
    // looked up inside that subtree.
    body = CommentDetailBodyBinding.bind(root.findViewById(R.id.body));
    bottomBar = CommentDetailBottomBarBinding.bind(root.findViewById(R.id.bottom_bar));
  }
}
