/*
 * Concrete binding for the empty row, with nothing to bind.
 */
package com.tellerel.core.databinding;

import android.view.View;


public class ItemEmptyBindingImpl extends ItemEmptyBinding {

  public ItemEmptyBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
