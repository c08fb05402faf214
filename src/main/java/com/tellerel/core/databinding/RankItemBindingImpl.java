/*
 * setRank stores the text and requests a rebind. The rebind writes the text, then flushes the
 * pending work of the nested game info binding.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class RankItemBindingImpl extends RankItemBinding {

  public RankItemBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setRank(String rank) {
    mRank = rank;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    tvRankNumber.setText(mRank);
    gameInfo.executePendingBindings();
  }
}
