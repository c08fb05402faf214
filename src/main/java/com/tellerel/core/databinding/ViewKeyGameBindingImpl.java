/*
 * Binds the included key game layout once at construction and passes it to the base class; each
 * rebind flushes that inner binding's pending changes.
 */
package com.tellerel.core.databinding;

import android.view.View;

import com.tellerel.core.R;

public class ViewKeyGameBindingImpl extends ViewKeyGameBinding {

  public ViewKeyGameBindingImpl(View root) {
    super(null, root, 0, KeyGameLayoutBinding.bind(root.findViewById(R.id.key_game_layout)));
  }

  @Override
  protected void executeBindings() {
    keyGameLayout.executePendingBindings();
  }
}
