/*
 * Implements the sort row binding; there is nothing to rebind.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class HotSortBindingImpl extends HotSortBinding {

  public HotSortBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
