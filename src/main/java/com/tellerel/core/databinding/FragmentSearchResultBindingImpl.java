/*
 * Implements the search result binding; nothing is bound, so rebind leaves the views alone.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class FragmentSearchResultBindingImpl extends FragmentSearchResultBinding {

  public FragmentSearchResultBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
