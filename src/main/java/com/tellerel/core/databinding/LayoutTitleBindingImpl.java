/*
 * Concrete title bar binding whose bind step is empty, as it has no variables.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class LayoutTitleBindingImpl extends LayoutTitleBinding {

  public LayoutTitleBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
