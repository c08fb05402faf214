/*
 * Holds the icon, title, name, type and score views of a key game card, with the BlockbusterGame
 * that the subclass binds into them. The views are found by id under the root.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.beans.BlockbusterGame;

/** Binding for R.layout.key_game_layout: the key game card, bound to a BlockbusterGame. */
public abstract class KeyGameLayoutBinding extends ViewDataBinding {
  public final View container;
  public final ImageView icon;
  public final TextView title;
  public final TextView name;
  public final TextView type;
  public final TextView score;
  protected BlockbusterGame mGameData;

  protected KeyGameLayoutBinding(View root) {
    super(null, root, 0);
    // Included under another id, the layout's root is still the container.
    container = root;
    icon = root.findViewById(R.id.icon);
    title = root.findViewById(R.id.title);
    name = root.findViewById(R.id.name);
    type = root.findViewById(R.id.type);
    score = root.findViewById(R.id.score);
  }

  public abstract void setGameData(BlockbusterGame gameData);

  public BlockbusterGame getGameData() {
    return mGameData;
  }

  public static KeyGameLayoutBinding bind(View view) {
    // Attaches to a view that is already inflated, such as an included card, instead of inflating
    // one; it passes no binding component.
    return (KeyGameLayoutBinding) bind(null, view, R.layout.key_game_layout);
  }
}
