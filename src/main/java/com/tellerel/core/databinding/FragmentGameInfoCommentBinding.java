/*
 * Holds the comment panel's list, back button and root container, found by id when the binding is
 * created, and inflates that panel without a binding component.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.tellerel.core.R;

/** Binding for R.layout.fragment_game_info_comment. */
public abstract class FragmentGameInfoCommentBinding extends ViewDataBinding {
  public final RecyclerView rvComment;
  public final View btnBack;
  public final View llCommentRoot;

  protected FragmentGameInfoCommentBinding(View root) {
    super(null, root, 0);
    rvComment = root.findViewById(R.id.rv_comment);
    btnBack = root.findViewById(R.id.btn_back);
    // Like the other lookups, this field stays null if the layout lacks the id.
    llCommentRoot = root.findViewById(R.id.ll_comment_root);
  }

  public static FragmentGameInfoCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game_info_comment, root, attachToRoot, null);
  }
}
