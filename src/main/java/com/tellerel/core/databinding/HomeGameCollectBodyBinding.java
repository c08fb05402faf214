/*
 * Exposes the nested list that shows a collection's games, found by id when built; the binding has
 * no variables and no inflate helper.
 */
package com.tellerel.core.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerel.core.R;

/** Binding for R.layout.home_game_collect_body: a collection's games as one nested list. */
public abstract class HomeGameCollectBodyBinding extends ViewDataBinding {
  public final RecyclerView renqiRecyclerView;

  protected HomeGameCollectBodyBinding(View root) {
    super(null, root, 0);
    renqiRecyclerView = root.findViewById(R.id.renqiRecyclerView);
  }
}
