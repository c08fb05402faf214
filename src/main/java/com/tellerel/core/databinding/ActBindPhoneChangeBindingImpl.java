/*
 * Binding for the phone-change screen that binds no data, so a rebind changes nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class ActBindPhoneChangeBindingImpl extends ActBindPhoneChangeBinding {

  public ActBindPhoneChangeBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
