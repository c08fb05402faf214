/*
 * Fills the game row from the stored Renqi on rebind.
 */
package com.tellerel.core.databinding;

import android.view.View;

import com.tellerel.core.beans.Renqi;
import com.tellerel.core.utils.image.ImageLoader;

public class CollectionGameBindingImpl extends CollectionGameBinding {

  public CollectionGameBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setItem(Renqi item) {
    mItem = item;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // A null item returns early and leaves the row as it was.
    if (mItem == null) {
      return;
    }
    name.setText(mItem.getName());
    // With no tags the tag view is set to an empty string, so a reused row does not keep an
    // earlier game's tag.
    tag.setText(mItem.getTags() == null ? "" : mItem.getTags().firstTagsName());
    point.setText(mItem.getPoint());
    ImageLoader.loadIntoView(icon, mItem.getIcon());
  }
}
