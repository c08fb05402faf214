/*
 * Stores the name and requests a rebind; the scheduled rebind then writes the stored name into
 * tagText.
 */
package com.tellerel.core.databinding;

import android.view.View;


public class TagBindingImpl extends TagBinding {

  public TagBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setName(String name) {
    mName = name;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    tagText.setText(mName);
  }
}
