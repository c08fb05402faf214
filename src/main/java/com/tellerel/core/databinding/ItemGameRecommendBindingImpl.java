/*
 * On rebind, sets the rank text and, when a game is set, its name, point and icon; the icon loads
 * through the ImageLoader singleton.
 */
package com.tellerel.core.databinding;

import android.view.View;

import com.tellerel.core.beans.SearchRecommendData;
import com.tellerel.core.utils.ImageLoader;

public class ItemGameRecommendBindingImpl extends ItemGameRecommendBinding {

  public ItemGameRecommendBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setGame(SearchRecommendData.Game game) {
    mGame = game;
    requestRebind();
  }

  @Override
  public void setRank(String rank) {
    mRank = rank;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The rank is set before the null check, so it shows even on a row without a game.
    tvRank.setText(mRank);
    if (mGame == null) {
      return;
    }
    name.setText(mGame.getName());
    point.setText(mGame.getPoint());
    ImageLoader.INSTANCE.loadImage(icon, mGame.getIcon());
  }
}
