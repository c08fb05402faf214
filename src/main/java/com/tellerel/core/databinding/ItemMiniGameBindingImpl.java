/*
 * Stores the game and rank; on rebind it sets the rank text and passes the root view and the game
 * to MiniGameViews.show.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.beans.MiniGameVo;

public class ItemMiniGameBindingImpl extends ItemMiniGameBinding {

  public ItemMiniGameBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setMiniGame(MiniGameVo miniGame) {
    mMiniGame = miniGame;
    requestRebind();
  }

  @Override
  public void setRank(String rank) {
    mRank = rank;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    tvRank.setText(mRank);
    // Called even when no game is set, in which case it receives null.
    MiniGameViews.show(getRoot(), mMiniGame);
  }
}
