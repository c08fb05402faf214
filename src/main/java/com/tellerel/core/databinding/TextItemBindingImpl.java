/*
 * Stores the title and requests a rebind; the rebind copies it into the title view found by the
 * base class.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class TextItemBindingImpl extends TextItemBinding {

  public TextItemBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setTitle(String title) {
    mTitle = title;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    title.setText(mTitle);
  }
}
