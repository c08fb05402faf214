/*
 * A rebind flushes only the nested comment body at once, because the bottom bar holds no data to
 * bind.
 */
package com.tellerel.core.databinding;

import android.view.View;


public class ActCommentDetailBindingImpl extends ActCommentDetailBinding {

  public ActCommentDetailBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
    body.executePendingBindings();
  }
}
