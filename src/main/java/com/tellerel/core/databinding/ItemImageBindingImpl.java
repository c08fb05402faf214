/*
 * Stores the picture URL and, on each rebind, hands it to ImageLoader along with the image view.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.utils.image.ImageLoader;


public class ItemImageBindingImpl extends ItemImageBinding {

  public ItemImageBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setPicUrl(String picUrl) {
    mPicUrl = picUrl;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The URL is passed on without a check, even when it is null.
    ImageLoader.loadIntoView(image, mPicUrl);
  }
}
