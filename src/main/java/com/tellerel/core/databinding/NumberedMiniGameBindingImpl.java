/*
 * Either setter stores its value and requests a rebind. The rebind writes the number text, then
 * draws the game through MiniGameViews.show.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;

import com.tellerel.core.R;
import com.tellerel.core.beans.MiniGameVo;

public class NumberedMiniGameBindingImpl extends NumberedMiniGameBinding {

  public NumberedMiniGameBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setNumber(String number) {
    mNumber = number;
    requestRebind();
  }

  @Override
  public void setGame(MiniGameVo game) {
    mGame = game;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    ((TextView) getRoot().findViewById(R.id.tv_number)).setText(mNumber);
    // A null game leaves the game views as they were, while the number is still written.
    MiniGameViews.show(getRoot(), mGame);
  }
}
