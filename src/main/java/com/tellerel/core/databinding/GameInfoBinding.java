package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.beans.Renqi;

/** Binding of the game-info include (R.layout.game_item) of the rank and popular rows, showing a Renqi. */
public abstract class GameInfoBinding extends ViewDataBinding {
  public final ImageView icon;
  public final TextView name;
  public final TextView tag;
  public final TextView point;
  public final TextView number;
  protected Renqi mBean;

  protected GameInfoBinding(View root) {
    super(null, root, 0);
    icon = root.findViewById(R.id.icon);
    name = root.findViewById(R.id.name);
    tag = root.findViewById(R.id.tag);
    point = root.findViewById(R.id.point);
    number = root.findViewById(R.id.number);
  }

  public abstract void setBean(Renqi bean);
}
