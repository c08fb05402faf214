/*
 * Abstract binding for the rank tab strip above its pages. The constructor finds the tab
 * RecyclerView and the ViewPager2 once from the root, and there are no bound variables.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.mini_game_tab: the rank tabs over their pages. */
public abstract class MiniGameTabBinding extends ViewDataBinding {
  public final RecyclerView tabRecycler;
  public final ViewPager2 pager;

  protected MiniGameTabBinding(View root) {
    super(null, root, 0);
    tabRecycler = root.findViewById(R.id.tab_recycler);
    pager = root.findViewById(R.id.pager);
  }

  public static MiniGameTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.mini_game_tab under the given parent, and attaches it only when
    // attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.mini_game_tab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
