/*
 * Implements the footer binding; with no variables, its rebind does nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;


public class CustomRecyclerFooterBindingImpl extends CustomRecyclerFooterBinding {

  public CustomRecyclerFooterBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
