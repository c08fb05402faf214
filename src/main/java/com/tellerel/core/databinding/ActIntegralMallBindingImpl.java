/*
 * Points mall binding that binds no data, so a rebind leaves the views unchanged.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class ActIntegralMallBindingImpl extends ActIntegralMallBinding {

  public ActIntegralMallBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
