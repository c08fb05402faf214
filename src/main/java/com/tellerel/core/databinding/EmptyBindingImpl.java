/*
 * Implements the empty-state binding, with no variables and an empty rebind.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class EmptyBindingImpl extends EmptyBinding {

  public EmptyBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
