/*
 * Wraps the detail screen's bottom bar and exposes its close view. bind attaches to the bar
 * already included in the screen's layout.
 */
package com.tellerel.core.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;

/** Binding for R.layout.comment_detail_bottom_bar. */
public abstract class CommentDetailBottomBarBinding extends ViewDataBinding {
  public final View closeView;

  protected CommentDetailBottomBarBinding(View root) {
    super(null, root, 0);
    closeView = root.findViewById(R.id.close_view);
  }

  public static CommentDetailBottomBarBinding bind(View view) {
    // Casts to this type; the view must come from the comment_detail_bottom_bar layout.
    return (CommentDetailBottomBarBinding) bind(null, view, R.layout.comment_detail_bottom_bar);
  }
}
