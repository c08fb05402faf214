/*
 * Each setter stores its value and requests a rebind. executeBindings draws the game, then marks
 * the root selected from the flag.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.beans.MiniGameVo;

public class MiniGameSelectItemBindingImpl extends MiniGameSelectItemBinding {

  public MiniGameSelectItemBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setMiniGameVo(MiniGameVo miniGameVo) {
    mMiniGameVo = miniGameVo;
    requestRebind();
  }

  @Override
  public void setIsSelected(boolean isSelected) {
    mIsSelected = isSelected;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    MiniGameViews.show(getRoot(), mMiniGameVo);
    // This line runs even for a null game, because the early return in show does not skip it.
    getRoot().setSelected(mIsSelected);
  }
}
