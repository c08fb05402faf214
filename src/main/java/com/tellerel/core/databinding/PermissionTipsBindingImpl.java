/*
 * There are no variables, so executeBindings is empty, and callers fill the icon, title and
 * content themselves.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class PermissionTipsBindingImpl extends PermissionTipsBinding {

  public PermissionTipsBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
