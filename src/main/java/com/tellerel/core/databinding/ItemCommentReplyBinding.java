/*
 * Holds the single reply text view of a reply row, found by id at construction. The class declares
 * no data variable, so binding never fills tvReply.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;

/** Binding for R.layout.item_comment_reply: one reply under a comment card. */
public abstract class ItemCommentReplyBinding extends ViewDataBinding {
  public final TextView tvReply;

  protected ItemCommentReplyBinding(View root) {
    super(null, root, 0);
    tvReply = root.findViewById(R.id.tv_reply);
  }

  public static ItemCommentReplyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Passes null as the binding component, unlike the inflate methods that pass the default one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_comment_reply, root, attachToRoot, null);
  }
}
