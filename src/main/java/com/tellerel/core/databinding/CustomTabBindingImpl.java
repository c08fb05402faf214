/*
 * Implements the tab binding, whose rebind has nothing to update.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class CustomTabBindingImpl extends CustomTabBinding {

  public CustomTabBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
