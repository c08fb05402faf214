/*
 * Shows the badge tip text and loads its icon from the observed holders, reloading the image only
 * when the url changes.
 */
package com.tellerel.core.databinding;

import android.view.View;

import androidx.databinding.ObservableField;

import com.tellerel.core.utils.image.ImageLoader;

public class GlobalFloatViewBindingImpl extends GlobalFloatViewBinding {
  /**
   * This is the url last handed to ImageLoader; a rebind with the same url, for example after only
   * the tip changed, skips reloading.
   */
  private String shownUrl;

  public GlobalFloatViewBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setTips(ObservableField<String> tips) {
    mTips = observe(tips);
    requestRebind();
  }

  @Override
  public void setImageUrl(ObservableField<String> imageUrl) {
    mImageUrl = observe(imageUrl);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    String text = mTips == null ? null : mTips.get();
    tips.setText(text);
    // Null or empty tip text hides the view.
    tips.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    String url = mImageUrl == null ? null : mImageUrl.get();
    if (url != null && !url.equals(shownUrl)) {
      shownUrl = url;
      ImageLoader.load(icon.getContext(), icon, url, null);
    }
  }
}
