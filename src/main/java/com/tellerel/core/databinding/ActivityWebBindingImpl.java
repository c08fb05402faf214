/*
 * Web screen binding that binds no data, so a rebind does nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class ActivityWebBindingImpl extends ActivityWebBinding {

  public ActivityWebBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
