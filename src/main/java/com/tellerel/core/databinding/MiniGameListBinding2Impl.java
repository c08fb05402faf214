/*
 * With no bound variables, executeBindings has nothing to apply, and callers fill the views.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class MiniGameListBinding2Impl extends MiniGameListBinding2 {

  public MiniGameListBinding2Impl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
