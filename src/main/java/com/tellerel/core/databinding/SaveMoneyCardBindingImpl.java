/*
 * setText stores the text and requests a rebind, which copies it into tvText; a null text is
 * passed straight to setText.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class SaveMoneyCardBindingImpl extends SaveMoneyCardBinding {

  public SaveMoneyCardBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setText(String text) {
    mText = text;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    tvText.setText(mText);
  }
}
