/*
 * Holds the game play list screen's back view, swipe-to-refresh container and list, each found by
 * id once. inflate returns the binding with its root not yet attached to anything.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.activity_game_play. */
public abstract class ActivityGamePlayBinding extends ViewDataBinding {
  public final View back;
  /**
   * The screen handles the pull-to-refresh gesture through this field, including stopping the
   * refresh spinner.
   */
  public final SwipeRefreshLayout swipe;
  public final RecyclerView recyclerView;

  protected ActivityGamePlayBinding(View root) {
    super(null, root, 0);
    back = root.findViewById(R.id.back);
    swipe = root.findViewById(R.id.swipe);
    recyclerView = root.findViewById(R.id.recyclerView);
  }

  public static ActivityGamePlayBinding inflate(LayoutInflater inflater) {
    // Null parent and attachToRoot false, so the caller attaches the root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_game_play, null, false, DataBindingUtil.getDefaultComponent());
  }
}
