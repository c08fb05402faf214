/*
 * Each setter stores its value and requests a rebind. The rebind writes the name, shows tvHot only
 * for a hot module, and sets the selected state of the layout.
 */
package com.tellerel.core.databinding;

import android.view.View;

import androidx.databinding.ObservableField;

public class SearchHotModuleItemBindingImpl extends SearchHotModuleItemBinding {

  public SearchHotModuleItemBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setIsHot(boolean isHot) {
    mIsHot = isHot;
    requestRebind();
  }

  @Override
  public void setModuleName(String moduleName) {
    mModuleName = moduleName;
    requestRebind();
  }

  @Override
  public void setIsSelected(ObservableField<Boolean> isSelected) {
    mIsSelected = observe(isSelected);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    tvModuleName.setText(mModuleName);
    tvHot.setVisibility(mIsHot ? View.VISIBLE : View.GONE);
    // The layout is selected only when the field is set and holds Boolean.TRUE, so a null value
    // deselects it.
    hotModuleLayout.setSelected(mIsSelected != null && Boolean.TRUE.equals(mIsSelected.get()));
  }
}
