/*
 * Common web screen binding that binds no data, so a rebind does nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class ActivityCommonWebBindingImpl extends ActivityCommonWebBinding {

  public ActivityCommonWebBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
