/*
 * Stores each header value and schedules a rebind; the rebind writes the title, maps each flag to
 * VISIBLE or GONE and flushes the nested game binding.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class GameCollectionHeaderBindingImpl extends GameCollectionHeaderBinding {

  public GameCollectionHeaderBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setTitle(String title) {
    mTitle = title;
    requestRebind();
  }

  @Override
  public void setHasMedia(boolean hasMedia) {
    mHasMedia = hasMedia;
    requestRebind();
  }

  @Override
  public void setHasVideo(boolean hasVideo) {
    mHasVideo = hasVideo;
    requestRebind();
  }

  @Override
  public void setImageOnly(boolean imageOnly) {
    mImageOnly = imageOnly;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    collectionTitle.setText(mTitle);
    media.setVisibility(mHasMedia ? View.VISIBLE : View.GONE);
    videoPlayer.setVisibility(mHasVideo ? View.VISIBLE : View.GONE);
    bigImg.setVisibility(mImageOnly ? View.VISIBLE : View.GONE);
    // The nested binding is flushed last, in the same pass, so the first game's views update
    // together with the header.
    info.executePendingBindings();
  }
}
