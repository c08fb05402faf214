/*
 * The row has nothing of its own to bind, so each rebind just flushes the nested game info
 * binding.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class RenqiItemBindingImpl extends RenqiItemBinding {

  public RenqiItemBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
    gameInfo.executePendingBindings();
  }
}
