/*
 * Code row binding with no bound data, so a rebind does nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class CodeItemBindingImpl extends CodeItemBinding {

  public CodeItemBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
