/*
 * Card binding with no bound data, so a rebind leaves its views unchanged.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class AdvertBindingImpl extends AdvertBinding {

  public AdvertBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
