/*
 * No variables are bound, so executeBindings has nothing to do.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class PhoneCodeBindingImpl extends PhoneCodeBinding {

  public PhoneCodeBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
