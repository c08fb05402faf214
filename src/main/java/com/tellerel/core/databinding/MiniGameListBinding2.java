/*
 * Abstract binding for the recently played row. The constructor finds the scrolling game list and
 * the more entry once from the root. It carries no bound variables, so callers fill the views
 * directly.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tellerel.core.views.RightEndScrollableView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.mini_game_history: the recently played row. */
public abstract class MiniGameListBinding2 extends ViewDataBinding {
  public final RightEndScrollableView gameList;
  public final View moreView;

  protected MiniGameListBinding2(View root) {
    super(null, root, 0);
    // Either field stays null if its id is absent from the inflated layout.
    gameList = root.findViewById(R.id.game_list);
    moreView = root.findViewById(R.id.more_view);
  }

  public static MiniGameListBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.mini_game_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
