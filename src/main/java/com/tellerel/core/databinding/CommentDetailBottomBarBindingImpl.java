/*
 * Bottom bar binding with no data, so a rebind leaves the bar unchanged.
 */
package com.tellerel.core.databinding;

import android.view.View;


public class CommentDetailBottomBarBindingImpl extends CommentDetailBottomBarBinding {

  public CommentDetailBottomBarBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
