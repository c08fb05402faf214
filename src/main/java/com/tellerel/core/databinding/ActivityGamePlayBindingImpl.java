/*
 * Game play binding with no bound data, so a rebind changes nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class ActivityGamePlayBindingImpl extends ActivityGamePlayBinding {

  public ActivityGamePlayBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
