/*
 * Holds a sort row's category list and its more control, looked up by id once, and inflates the
 * row with the default binding component.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerel.core.R;

/** Binding for R.layout.hot_sort. */
public abstract class HotSortBinding extends ViewDataBinding {
  public final RecyclerView rvCategory;
  /**
   * Typed as plain View, so only View methods such as click listeners are available without a
   * cast.
   */
  public final View tvMore;

  protected HotSortBinding(View root) {
    super(null, root, 0);
    rvCategory = root.findViewById(R.id.rvCategory);
    tvMore = root.findViewById(R.id.tvMore);
  }

  public static HotSortBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.hot_sort, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
