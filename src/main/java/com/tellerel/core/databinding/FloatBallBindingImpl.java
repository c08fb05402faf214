/*
 * Implements the floating ball binding; rebind has nothing to update.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class FloatBallBindingImpl extends FloatBallBinding {

  public FloatBallBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
