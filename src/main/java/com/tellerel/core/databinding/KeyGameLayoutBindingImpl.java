/*
 * On rebind, copies the game's title, name, type and score into the card and loads its icon
 * through ImageLoader.
 */
package com.tellerel.core.databinding;

import android.view.View;

import com.tellerel.core.beans.BlockbusterGame;
import com.tellerel.core.utils.image.ImageLoader;

public class KeyGameLayoutBindingImpl extends KeyGameLayoutBinding {

  public KeyGameLayoutBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setGameData(BlockbusterGame gameData) {
    mGameData = gameData;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    BlockbusterGame game = mGameData;
    // A null game skips all of this, so the card keeps its last contents.
    if (game == null) {
      return;
    }
    title.setText(game.getTitle());
    name.setText(game.getName());
    type.setText(game.getType());
    score.setText(game.getScore());
    ImageLoader.loadIntoView(icon, game.getIcon());
  }
}
