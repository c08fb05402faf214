/*
 * Gives the more-mini-games screen its title bar and paged list as fields, each found once by id
 * from the root.
 */
package com.tellerel.core.databinding;

import android.view.View;
import com.tellerel.core.uicustom.TitleLayout;
import com.tellerel.core.views.LoadRecyclerView;

import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.act_more_mini_game: the title and the paged list. */
public abstract class ActivityMoreMiniGameBinding extends ViewDataBinding {
  public final TitleLayout titleLayout;
  public final LoadRecyclerView loadRecyclerView;

  protected ActivityMoreMiniGameBinding(View root) {
    // Zero observed fields: the screen fills the list itself, and this binding binds no data.
    super(null, root, 0);
    titleLayout = root.findViewById(R.id.title_layout);
    loadRecyclerView = root.findViewById(R.id.load_recycler_view);
  }
}
