/*
 * Nothing is bound, so executeBindings is empty, and the list is filled through recyclerView.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class PermissionPopupBindingImpl extends PermissionPopupBinding {

  public PermissionPopupBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
