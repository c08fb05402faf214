/*
 * Binding for the more-mini-games screen with no bound data, so a rebind does nothing.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class ActivityMoreMiniGameBindingImpl extends ActivityMoreMiniGameBinding {

  public ActivityMoreMiniGameBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
