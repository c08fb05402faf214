/*
 * Implements the function row binding; its rebind has nothing to update.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class FunctionRowBindingImpl extends FunctionRowBinding {

  public FunctionRowBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
