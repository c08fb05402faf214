/*
 * Holds the icon, title, description, reward and status views of a game task row, with the
 * GameTaskBean that the subclass binds into them. The views are looked up by id at construction.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.beans.GameTaskBean;

/** Binding for R.layout.item_gametask. */
public abstract class ItemGametaskBinding extends ViewDataBinding {
  public final ImageView icon;
  public final TextView title;
  public final TextView desc;
  public final TextView reward;
  /**
   * Found by id, but the subclass's bind step leaves it untouched.
   */
  public final TextView tvStatus;
  protected GameTaskBean mItem;

  protected ItemGametaskBinding(View root) {
    super(null, root, 0);
    icon = root.findViewById(R.id.icon);
    title = root.findViewById(R.id.title);
    desc = root.findViewById(R.id.desc);
    reward = root.findViewById(R.id.reward);
    tvStatus = root.findViewById(R.id.tvStatus);
  }

  public abstract void setItem(GameTaskBean item);

  public GameTaskBean getItem() {
    return mItem;
  }
}
