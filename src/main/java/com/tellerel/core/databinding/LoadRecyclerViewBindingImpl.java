/*
 * Concrete refresh list binding whose bind step is empty, since nothing is bound.
 */
package com.tellerel.core.databinding;

import android.view.View;


public class LoadRecyclerViewBindingImpl extends LoadRecyclerViewBinding {

  public LoadRecyclerViewBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
