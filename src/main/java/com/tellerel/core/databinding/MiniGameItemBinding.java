/*
 * Abstract binding that keeps one MiniGameVo for the icon-and-name item under the miniGameVo
 * property. inflate builds it from R.layout.mini_game_item with the default binding component.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tellerel.core.beans.MiniGameVo;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.mini_game_item: a mini game's icon and name. */
public abstract class MiniGameItemBinding extends ViewDataBinding {
  protected MiniGameVo mMiniGameVo;

  protected MiniGameItemBinding(View root) {
    super(null, root, 0);
  }

  /**
   * The concrete setter must store the value in mMiniGameVo, since getMiniGameVo reads that field.
   */
  public abstract void setMiniGameVo(MiniGameVo miniGameVo);

  public MiniGameVo getMiniGameVo() {
    return mMiniGameVo;
  }

  public static MiniGameItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.mini_game_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
