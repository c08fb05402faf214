/*
 * setGame stores the game and requests a rebind. The rebind passes the root and game to
 * MiniGameViews.show, and a null game leaves the views unchanged.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.beans.MiniGameVo;

public class MiniGameBindingImpl extends MiniGameBinding {

  public MiniGameBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setGame(MiniGameVo game) {
    mGame = game;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    MiniGameViews.show(getRoot(), mGame);
  }
}
