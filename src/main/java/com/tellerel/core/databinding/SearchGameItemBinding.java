/*
 * Abstract binding for a search result row. The constructor finds the icon and the name, tag,
 * point and number text views once. The concrete setGame stores a SearchGame, and the rebind
 * spreads it across those views.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellerel.core.beans.SearchGame;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.item_game_search. */
public abstract class SearchGameItemBinding extends ViewDataBinding {
  public final ImageView icon;
  public final TextView name;
  public final TextView tag;
  public final TextView point;
  public final TextView number;
  /**
   * Written by setGame and read by getGame and by the rebind; it is null until set.
   */
  protected SearchGame mGame;

  protected SearchGameItemBinding(View root) {
    super(null, root, 0);
    icon = root.findViewById(R.id.icon);
    name = root.findViewById(R.id.name);
    tag = root.findViewById(R.id.tag);
    point = root.findViewById(R.id.point);
    number = root.findViewById(R.id.number);
  }

  public abstract void setGame(SearchGame game);

  public SearchGame getGame() {
    return mGame;
  }

  public static SearchGameItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.item_game_search with the default binding component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_game_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
