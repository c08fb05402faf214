/*
 * Implements the header binding; it has no variables, so its rebind step is empty.
 */
package com.tellerel.core.databinding;

import android.view.View;


public class CustomRecyclerHeaderBindingImpl extends CustomRecyclerHeaderBinding {

  public CustomRecyclerHeaderBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
