/*
 * Rebinding the row only flushes the pending changes of its nested game binding.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class GameCollectionBodyBindingImpl extends GameCollectionBodyBinding {

  public GameCollectionBodyBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
    renqiItem.executePendingBindings();
  }
}
