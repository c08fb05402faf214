/*
 * Implements the banner binding; it has no variables, so the rebind step leaves the views
 * untouched.
 */
package com.tellerel.core.databinding;

import android.view.View;


public class FragmentGameInfoBannerBindingImpl extends FragmentGameInfoBannerBinding {

  public FragmentGameInfoBannerBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
