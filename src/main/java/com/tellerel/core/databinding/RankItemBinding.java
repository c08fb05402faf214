/*
 * Abstract binding for a rank row. It finds the rank number view and wraps the game_info child in
 * its own GameInfoBinding. setRank stores the rank text for the subclass to show.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.rank_item: the rank number and the game info. */
public abstract class RankItemBinding extends ViewDataBinding {
  public final TextView tvRankNumber;
  public final GameInfoBinding gameInfo;
  protected String mRank;

  protected RankItemBinding(View root) {
    super(null, root, 0);
    tvRankNumber = root.findViewById(R.id.tv_rank_number);
    // The nested binding is created here from the game_info child view, not inflated separately.
    gameInfo = new GameInfoBinding(root.findViewById(R.id.game_info));
  }

  public abstract void setRank(String rank);

  public static RankItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.rank_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
