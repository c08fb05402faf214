/*
 * Stores the docking side and, on rebind, moves a 6 dp gap to either the start or the end margin
 * of the tip.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.view.ViewGroup;

public class TipBindingImpl extends TipBinding {

  public TipBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setIsDockedLeft(boolean isDockedLeft) {
    mIsDockedLeft = isDockedLeft;
    requestRebind();
  }

  /** Keeps the gap on the side that faces the ball. */
  @Override
  protected void executeBindings() {
    View root = getRoot();
    // Without margin params, as before the root is attached, nothing is changed.
    if (root.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
      // 6 dp in pixels; for example, density 2.75 gives 16.5, which rounds to 17.
      int gap = Math.round(6 * root.getResources().getDisplayMetrics().density);
      params.setMarginStart(mIsDockedLeft ? gap : 0);
      params.setMarginEnd(mIsDockedLeft ? 0 : gap);
      // Setting the params again makes the view lay out with the new margins.
      root.setLayoutParams(params);
    }
  }
}
