/*
 * Shows the footer's loading image only while the load-more flag holds TRUE.
 */
package com.tellerel.core.databinding;

import android.view.View;

import androidx.databinding.ObservableField;

public class FootBindingImpl extends FootBinding {

  public FootBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setLoadMore(ObservableField<Boolean> loadMore) {
    mLoadMore = observe(loadMore);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // A null holder, a null value or FALSE all count as not loading, so the image becomes GONE.
    boolean loading = mLoadMore != null && Boolean.TRUE.equals(mLoadMore.get());
    loadingImage.setVisibility(loading ? View.VISIBLE : View.GONE);
  }
}
