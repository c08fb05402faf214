/*
 * Holds the views of one reply row, looked up by id when the binding is built, and the reply they
 * show. Subclasses implement setCommentReply and the rebind that copies reply fields into these
 * views.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;
import com.tellerel.core.beans.CommentReplyVo;

/** Binding for R.layout.comment_reply: a reply row of the detail screen. */
public abstract class CommentReplyBinding extends ViewDataBinding {
  public final TextView userName;
  public final TextView content;
  public final TextView replyButton;
  protected CommentReplyVo mCommentReply;

  protected CommentReplyBinding(View root) {
    // The base gets no binding component and a local field count of zero.
    super(null, root, 0);
    userName = root.findViewById(R.id.user_name);
    content = root.findViewById(R.id.content);
    replyButton = root.findViewById(R.id.reply_button);
  }

  public abstract void setCommentReply(CommentReplyVo commentReply);

  public CommentReplyVo getCommentReply() {
    return mCommentReply;
  }

  public static CommentReplyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates the reply layout with no binding component; attachToRoot decides whether the row
    // joins root at once.
    return ViewDataBinding.inflateInternal(inflater, R.layout.comment_reply, root, attachToRoot, null);
  }
}
