/*
 * Holds the rank, icon, name and point views of a recommended game row, together with the game and
 * the rank text that the subclass binds. The views are found by id once, when the binding is
 * built.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.beans.SearchRecommendData;

/** Binding for R.layout.item_game_recommend: one ranked game of a hot module. */
public abstract class ItemGameRecommendBinding extends ViewDataBinding {
  public final TextView tvRank;
  public final ImageView icon;
  public final TextView name;
  public final TextView point;
  protected SearchRecommendData.Game mGame;
  /**
   * The rank arrives as finished text, so any numbering or formatting happens before setRank.
   */
  protected String mRank;

  protected ItemGameRecommendBinding(View root) {
    super(null, root, 0);
    tvRank = root.findViewById(R.id.tv_rank);
    icon = root.findViewById(R.id.icon);
    name = root.findViewById(R.id.name);
    point = root.findViewById(R.id.point);
  }

  public abstract void setGame(SearchRecommendData.Game game);

  public abstract void setRank(String rank);

  public SearchRecommendData.Game getGame() {
    return mGame;
  }

  public String getRank() {
    return mRank;
  }
}
