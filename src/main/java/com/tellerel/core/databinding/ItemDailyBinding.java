/*
 * Holds the title, description, reward and status views of a daily task row, together with the
 * task item that the subclass copies into them on each rebind.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.beans.DailyTaskNewBean;

/** Binding for R.layout.item_daily. */
public abstract class ItemDailyBinding extends ViewDataBinding {
  public final TextView title;
  public final TextView desc;
  public final TextView reward;
  /**
   * Looked up here, but the subclass's bind step never writes to it.
   */
  public final TextView tvStatus;
  protected DailyTaskNewBean.NewData.Jichu mItem;

  protected ItemDailyBinding(View root) {
    super(null, root, 0);
    title = root.findViewById(R.id.title);
    desc = root.findViewById(R.id.desc);
    reward = root.findViewById(R.id.reward);
    tvStatus = root.findViewById(R.id.tvStatus);
  }

  public abstract void setItem(DailyTaskNewBean.NewData.Jichu item);

  public DailyTaskNewBean.NewData.Jichu getItem() {
    return mItem;
  }
}
