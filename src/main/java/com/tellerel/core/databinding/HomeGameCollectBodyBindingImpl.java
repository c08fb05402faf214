/*
 * Implements the collection body binding; it binds nothing, so rebind does nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class HomeGameCollectBodyBindingImpl extends HomeGameCollectBodyBinding {

  public HomeGameCollectBodyBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
