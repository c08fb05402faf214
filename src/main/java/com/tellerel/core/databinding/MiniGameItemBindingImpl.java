/*
 * setMiniGameVo stores the game and requests a rebind. executeBindings then fills the icon and
 * name through MiniGameViews.show, and does nothing for a null game.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.beans.MiniGameVo;

public class MiniGameItemBindingImpl extends MiniGameItemBinding {

  public MiniGameItemBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setMiniGameVo(MiniGameVo miniGameVo) {
    mMiniGameVo = miniGameVo;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    MiniGameViews.show(getRoot(), mMiniGameVo);
  }
}
