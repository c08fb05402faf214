/*
 * Concrete reply binding whose bind step is empty, as it has no variables.
 */
package com.tellerel.core.databinding;

import android.view.View;


public class ItemCommentReplyBindingImpl extends ItemCommentReplyBinding {

  public ItemCommentReplyBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
