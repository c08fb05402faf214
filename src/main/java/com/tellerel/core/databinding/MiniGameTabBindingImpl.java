/*
 * No variables are bound, so executeBindings is empty, and callers set up the tabs and the pager.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class MiniGameTabBindingImpl extends MiniGameTabBinding {

  public MiniGameTabBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
