/*
 * Implements the mine-body binding; with no variables, its rebind does nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class FragmentMineBodyBindingImpl extends FragmentMineBodyBinding {

  public FragmentMineBodyBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
