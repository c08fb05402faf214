/*
 * Holds a game row's icon, name, tag, point and number views and the GameList shown in them; the
 * subclass fills the texts and loads the icon on rebind.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellerel.core.beans.GameList;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.game_item. */
public abstract class GameItemBinding extends ViewDataBinding {
  public final ImageView icon;
  public final TextView name;
  public final TextView tag;
  public final TextView point;
  public final TextView number;
  /**
   * This is the last game set through setGame; it is null until then, and in that case the rebind
   * leaves the views unchanged.
   */
  protected GameList mGame;

  protected GameItemBinding(View root) {
    super(null, root, 0);
    icon = root.findViewById(R.id.icon);
    name = root.findViewById(R.id.name);
    tag = root.findViewById(R.id.tag);
    point = root.findViewById(R.id.point);
    number = root.findViewById(R.id.number);
  }

  /**
   * Implementations store the game and schedule a rebind.
   */
  public abstract void setGame(GameList game);

  public GameList getGame() {
    return mGame;
  }

  public static GameItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.game_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
