/*
 * Nothing is bound, so executeBindings is empty, and callers fill the icon, name and click area.
 */
package com.tellerel.core.databinding;

import android.view.View;


public class RecommendedGameItemBindingImpl extends RecommendedGameItemBinding {

  public RecommendedGameItemBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
