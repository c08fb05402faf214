/*
 * Stores the chip text and rebinds it into the root.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;

public class HistoryItemBindingImpl extends HistoryItemBinding {

  public HistoryItemBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setText(String text) {
    mText = text;
    requestRebind();
  }

  /**
   * Casts the root, so the layout root must be a TextView.
   */
  @Override
  protected void executeBindings() {
    ((TextView) getRoot()).setText(mText);
  }
}
