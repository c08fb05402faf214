/*
 * Abstract binding for a ranked mini game. It holds the rank label as a String and the game as a
 * MiniGameVo, and each has a setter for the subclass and a getter over the protected field.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tellerel.core.beans.MiniGameVo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.numbered_mini_game: a ranked mini game under its number. */
public abstract class NumberedMiniGameBinding extends ViewDataBinding {
  /**
   * The rank is kept as text, so the caller formats the number before passing it in.
   */
  protected String mNumber;
  protected MiniGameVo mGame;

  protected NumberedMiniGameBinding(View root) {
    super(null, root, 0);
  }

  public abstract void setNumber(String number);

  public String getNumber() {
    return mNumber;
  }

  public abstract void setGame(MiniGameVo game);

  public MiniGameVo getGame() {
    return mGame;
  }

  public static NumberedMiniGameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.numbered_mini_game, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
