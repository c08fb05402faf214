/*
 * Holds one collection row's icon, name, tag and point views, plus the last item set. setItem
 * stores a Renqi, and the views update on the following rebind. bind wraps a view that was already
 * inflated instead of inflating a new one.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.beans.Renqi;

/** Binding for R.layout.collection_game, the game line of the home collection rows, bound to a Renqi. */
public abstract class CollectionGameBinding extends ViewDataBinding {
  public final ImageView icon;
  public final TextView name;
  public final TextView tag;
  public final TextView point;
  protected Renqi mItem;

  protected CollectionGameBinding(View root) {
    super(null, root, 0);
    icon = root.findViewById(R.id.icon);
    name = root.findViewById(R.id.name);
    tag = root.findViewById(R.id.tag);
    point = root.findViewById(R.id.point);
  }

  public abstract void setItem(Renqi item);

  public Renqi getItem() {
    return mItem;
  }

  public static CollectionGameBinding bind(View view) {
    // Casts the result to this type; the view must come from the collection_game layout.
    return (CollectionGameBinding) bind(null, view, R.layout.collection_game);
  }
}
