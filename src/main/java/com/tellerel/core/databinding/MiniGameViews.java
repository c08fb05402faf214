package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellerel.core.R;
import com.tellerel.core.beans.MiniGameVo;

/** Shows a mini game in the icon, name and (where the layout has it) intro views of a mini-game layout. */
final class MiniGameViews {
  private MiniGameViews() {
  }

  static void show(View root, MiniGameVo game) {
    if (game == null) {
      return;
    }
    ((TextView) root.findViewById(R.id.mini_game_name)).setText(game.getGameName());
    TextView desc = root.findViewById(R.id.mini_game_desc);
    if (desc != null) {
      desc.setText(game.getDesc());
    }
    ImageView icon = root.findViewById(R.id.mini_game_icon);
    if (game.getGameIcon() != null && !game.getGameIcon().isEmpty()) {
      Glide.with(icon).load(game.getGameIcon()).into(icon);
    }
  }
}
