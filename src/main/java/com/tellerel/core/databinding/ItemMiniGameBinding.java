/*
 * Holds the rank view of a mini game item, along with the MiniGameVo and rank text that the
 * subclass binds. Only tvRank is looked up here; the subclass hands the game, together with the
 * root view, to MiniGameViews. inflate uses the default binding component.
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

/** Binding for R.layout.item_mini_game: a mini game with its rank. */
public abstract class ItemMiniGameBinding extends ViewDataBinding {
  public final TextView tvRank;
  protected MiniGameVo mMiniGame;
  /**
   * The rank is plain text supplied by the caller, as in the recommend row.
   */
  protected String mRank;

  protected ItemMiniGameBinding(View root) {
    super(null, root, 0);
    tvRank = root.findViewById(R.id.tv_rank);
  }

  public abstract void setMiniGame(MiniGameVo miniGame);

  public MiniGameVo getMiniGame() {
    return mMiniGame;
  }

  public abstract void setRank(String rank);

  public String getRank() {
    return mRank;
  }

  public static ItemMiniGameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_mini_game, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
