/*
 * Implements the default search binding; nothing is bound, so rebind does nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class FragmentDefaultSearchBindingImpl extends FragmentDefaultSearchBinding {

  public FragmentDefaultSearchBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
