/*
 * Concrete content binding whose bind step is empty, since nothing is bound.
 */
package com.tellerel.core.databinding;

import android.view.View;


public class ItemContentBindingImpl extends ItemContentBinding {

  public ItemContentBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
