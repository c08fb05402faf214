/*
 * On each rebind, writes the tab title and the layout's selected state from the values stored by
 * the two setters.
 */
package com.tellerel.core.databinding;

import android.view.View;

import androidx.databinding.ObservableField;

public class ItemSearchTypeBindingImpl extends ItemSearchTypeBinding {

  public ItemSearchTypeBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setTypeTitle(String typeTitle) {
    mTypeTitle = typeTitle;
    requestRebind();
  }

  @Override
  public void setIsSelected(ObservableField<Boolean> isSelected) {
    // Passing null here is allowed, because the bind step checks for it.
    mIsSelected = observe(isSelected);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    tvTypeTitle.setText(mTypeTitle);
    itemLayout.setSelected(mIsSelected != null && Boolean.TRUE.equals(mIsSelected.get()));
  }
}
