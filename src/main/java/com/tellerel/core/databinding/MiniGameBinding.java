/*
 * Abstract binding that holds one MiniGameVo for the mini game layout. The concrete setGame stores
 * the game and draws it, and inflate builds the binding through the default binding component.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tellerel.core.beans.MiniGameVo;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.mini_game: a mini game's icon, name and intro. */
public abstract class MiniGameBinding extends ViewDataBinding {
  protected MiniGameVo mGame;

  protected MiniGameBinding(View root) {
    // Passes no binding component and a local field count of zero up to ViewDataBinding.
    super(null, root, 0);
  }

  public abstract void setGame(MiniGameVo game);

  public MiniGameVo getGame() {
    return mGame;
  }

  public static MiniGameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.mini_game, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
