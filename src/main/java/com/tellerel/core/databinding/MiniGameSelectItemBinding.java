/*
 * Abstract binding with two variables, a MiniGameVo and a selected flag. Each is read back from
 * the protected field that its concrete setter writes.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.beans.MiniGameVo;

import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.mini_game_select_item: a mini game that shows whether it is selected. */
public abstract class MiniGameSelectItemBinding extends ViewDataBinding {
  protected MiniGameVo mMiniGameVo;
  /**
   * This flag is false until setIsSelected is called.
   */
  protected boolean mIsSelected;

  protected MiniGameSelectItemBinding(View root) {
    super(null, root, 0);
  }

  public abstract void setMiniGameVo(MiniGameVo miniGameVo);

  public MiniGameVo getMiniGameVo() {
    return mMiniGameVo;
  }

  public abstract void setIsSelected(boolean isSelected);

  public boolean getIsSelected() {
    return mIsSelected;
  }
}
