/*
 * setGame stores the result and requests a rebind. The rebind fills the row's texts and loads the
 * icon with Glide.
 */
package com.tellerel.core.databinding;

import android.view.View;

import com.bumptech.glide.Glide;
import com.tellerel.core.beans.SearchGame;

public class SearchGameItemBindingImpl extends SearchGameItemBinding {

  public SearchGameItemBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setGame(SearchGame game) {
    mGame = game;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    SearchGame game = mGame;
    if (game == null) {
      return;
    }
    name.setText(game.getName());
    // Only the first tag name is shown, and a result with no tags gives an empty tag view.
    tag.setText(game.getTags() == null ? "" : game.getTags().firstTagsName());
    point.setText(game.getPoint());
    number.setText(game.getNumber());
    // An empty icon string skips the Glide load and leaves the previous image.
    if (!game.getIcon().isEmpty()) {
      Glide.with(icon).load(game.getIcon()).into(icon);
    }
  }
}
