/*
 * Writes the stored classify item's name and selection onto the row when a rebind runs.
 */
package com.tellerel.core.databinding;

import android.view.View;

import com.tellerel.core.beans.ClassifyType;

public class ClassifyItemBindingImpl extends ClassifyItemBinding {

  public ClassifyItemBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setClassify(ClassifyType classify) {
    mClassify = classify;
    if (classify != null) observe(classify.isSelect());
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    ClassifyType classify = mClassify;
    // A null item returns early and leaves the row showing its earlier values.
    if (classify == null) {
      return;
    }
    name.setText(classify.getName());
    // Only an exact TRUE marks the root selected. A null or false flag clears it, for example on a
    // reused row that now shows an unselected item.
    getRoot().setSelected(Boolean.TRUE.equals(classify.isSelect().get()));
  }
}
