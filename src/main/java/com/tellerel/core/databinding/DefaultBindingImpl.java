/*
 * Implements the default item binding; its rebind has nothing to set.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class DefaultBindingImpl extends DefaultBinding {

  public DefaultBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
