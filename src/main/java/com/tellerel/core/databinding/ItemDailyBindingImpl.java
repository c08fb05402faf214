/*
 * After setItem, each rebind copies the daily task's title, description and reward into the row.
 */
package com.tellerel.core.databinding;

import android.view.View;

import com.tellerel.core.beans.DailyTaskNewBean;

public class ItemDailyBindingImpl extends ItemDailyBinding {

  public ItemDailyBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setItem(DailyTaskNewBean.NewData.Jichu item) {
    mItem = item;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // A null item leaves the previous texts on screen.
    if (mItem == null) {
      return;
    }
    title.setText(mItem.getTitle());
    desc.setText(mItem.getDesc());
    reward.setText(mItem.getReward());
  }
}
