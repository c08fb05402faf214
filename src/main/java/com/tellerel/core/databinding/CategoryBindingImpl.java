/*
 * Fills the category row from the stored Category when a rebind runs.
 */
package com.tellerel.core.databinding;

import android.view.View;

import com.tellerel.core.beans.Category;
import com.tellerel.core.utils.image.ImageLoader;

public class CategoryBindingImpl extends CategoryBinding {

  public CategoryBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setCategory(Category category) {
    mCategory = category;
    // Defers the view updates to the next rebind, so several sets before a frame produce one
    // update with the last item.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // A null category leaves the views with whatever they held before, such as a reused row's old
    // values.
    if (mCategory == null) {
      return;
    }
    name.setText(mCategory.getName());
    ImageLoader.loadIntoView(image, mCategory.getImage());
  }
}
