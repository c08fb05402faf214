/*
 * Abstract binding that holds one MiniGameVo for the large card layout. The concrete setGame
 * stores and draws it, and inflate creates the binding with the default binding component.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tellerel.core.beans.MiniGameVo;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.mini_game_card: a mini game as a large card. */
public abstract class MiniGameCardBinding extends ViewDataBinding {
  protected MiniGameVo mGame;

  protected MiniGameCardBinding(View root) {
    // Passes no binding component and a local field count of zero to ViewDataBinding.
    super(null, root, 0);
  }

  public abstract void setGame(MiniGameVo game);

  public MiniGameVo getGame() {
    return mGame;
  }

  public static MiniGameCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.mini_game_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
