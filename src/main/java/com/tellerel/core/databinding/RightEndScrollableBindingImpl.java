/*
 * No variables are bound, so executeBindings is empty, and callers drive the list and the tips.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class RightEndScrollableBindingImpl extends RightEndScrollableBinding {

  public RightEndScrollableBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
