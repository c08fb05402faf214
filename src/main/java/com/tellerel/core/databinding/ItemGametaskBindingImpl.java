/*
 * On rebind, fills a game task row from its bean, prefixing the reward and loading the icon with
 * Glide.
 */
package com.tellerel.core.databinding;

import android.view.View;

import com.bumptech.glide.Glide;
import com.tellerel.core.beans.GameTaskBean;

public class ItemGametaskBindingImpl extends ItemGametaskBinding {

  public ItemGametaskBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setItem(GameTaskBean item) {
    mItem = item;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    if (mItem == null) {
      return;
    }
    title.setText(mItem.getTitle());
    desc.setText(mItem.getDesc());
    // Example: a reward of 20 shows as +20.
    reward.setText("+" + mItem.getReward());
    // An empty icon string skips the load, so the view keeps its earlier image.
    if (!mItem.getIcon().isEmpty()) {
      Glide.with(icon).load(mItem.getIcon()).into(icon);
    }
  }
}
