/*
 * Implements the web dialog binding; it binds no variables, so rebind is empty.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class DialogWebBindingImpl extends DialogWebBinding {

  public DialogWebBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
