/*
 * Each setter stores its value and requests a rebind; executeBindings applies the divider flag
 * first and then the game's icon, texts and tag separators.
 */
package com.tellerel.core.databinding;

import android.view.View;

import com.tellerel.core.beans.UserPlayingGameVo;
import com.tellerel.core.utils.image.ImageLoader;

public class ItemDownloadingGameBindingImpl extends ItemDownloadingGameBinding {

  public ItemDownloadingGameBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setDataBean(UserPlayingGameVo dataBean) {
    mDataBean = dataBean;
    requestRebind();
  }

  @Override
  public void setShowDivider(boolean showDivider) {
    mShowDivider = showDivider;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The divider is set before the null check, so it follows the flag even when no game is set.
    divider.setVisibility(mShowDivider ? View.VISIBLE : View.GONE);
    UserPlayingGameVo game = mDataBean;
    // Without a game, the other views keep their previous contents.
    if (game == null) {
      return;
    }
    ImageLoader.load(gameIcon.getContext(), gameIcon, game.getIcon(), null);
    gameName.setText(game.getName());
    gameNumber.setText(game.getNumber());
    firstPoint.setVisibility(game.firstPointVisibility() ? View.VISIBLE : View.GONE);
    gameTag1.setText(game.getTag1Name());
    secondPoint.setVisibility(game.secondPointVisibility() ? View.VISIBLE : View.GONE);
    gameTag2.setText(game.getTag2Name());
  }
}
