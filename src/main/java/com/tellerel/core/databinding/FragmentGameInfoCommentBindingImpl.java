/*
 * Implements the comment panel binding; there is no variable, so rebind is empty.
 */
package com.tellerel.core.databinding;

import android.view.View;


public class FragmentGameInfoCommentBindingImpl extends FragmentGameInfoCommentBinding {

  public FragmentGameInfoCommentBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
