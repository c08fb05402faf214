/*
 * On each rebind, sets the sort title text and the layout's selected state from the stored values.
 */
package com.tellerel.core.databinding;

import android.view.View;

import androidx.databinding.ObservableField;

public class ItemMainSortTitleBindingImpl extends ItemMainSortTitleBinding {

  public ItemMainSortTitleBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setSortTitle(String sortTitle) {
    mSortTitle = sortTitle;
    requestRebind();
  }

  @Override
  public void setIsSelected(ObservableField<Boolean> isSelected) {
    mIsSelected = observe(isSelected);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    tvSortTitle.setText(mSortTitle);
    // An unset field or a null value counts as not selected.
    itemLayout.setSelected(mIsSelected != null && Boolean.TRUE.equals(mIsSelected.get()));
  }
}
