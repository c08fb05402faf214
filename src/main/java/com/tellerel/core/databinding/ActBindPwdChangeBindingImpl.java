/*
 * Binding for the password-change screen that binds no data, so a rebind does nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class ActBindPwdChangeBindingImpl extends ActBindPwdChangeBinding {

  public ActBindPwdChangeBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
