/*
 * Binding for the hidden screen that binds no data, so a rebind does nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class ActHiddenBindingImpl extends ActHiddenBinding {

  public ActHiddenBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
