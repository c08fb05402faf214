package com.tellerel.core.databinding;

import android.view.View;

import com.tellerel.core.beans.GameList;
import com.tellerel.core.beans.Renqi;

/** The game-info include (R.layout.game_item) of the rank and popular rows: shows a Renqi as its game. */
public class GameInfoBinding extends GameItemBindingImpl {

  public GameInfoBinding(View root) {
    super(root);
  }

  public void setBean(Renqi bean) {
    setGame(new GameList(bean.getId(), bean.getName(), bean.getIcon(), bean.getPoint(), bean.getNumber(), bean.getTags(), bean.getItemType()));
  }
}
