/*
 * Banner binding with no bound data, so a rebind does nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class BannerBindingImpl extends BannerBinding {

  public BannerBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
