/*
 * Holds the default search page's views, looked up by id when the binding is built: a tag header
 * and tag layout, a history header, history container and clear control, a hot module list and a
 * pager. No variables are bound.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.tellerel.core.R;
import com.tellerel.core.uicustom.OrderLayout;

/** Binding for R.layout.fragment_default_search. */
public abstract class FragmentDefaultSearchBinding extends ViewDataBinding {
  public final View tagsHeader;
  public final OrderLayout tagsLayout;
  public final View historyHeader;
  /**
   * Typed only as ViewGroup, so callers can add or remove children here but get no layout-specific
   * API.
   */
  public final ViewGroup historyLayout;
  public final View clearHistory;
  public final RecyclerView hotModuleList;
  public final ViewPager2 viewPager;

  protected FragmentDefaultSearchBinding(View root) {
    super(null, root, 0);
    tagsHeader = root.findViewById(R.id.tags_header);
    tagsLayout = root.findViewById(R.id.tags_layout);
    historyHeader = root.findViewById(R.id.history_header);
    historyLayout = root.findViewById(R.id.history_layout);
    clearHistory = root.findViewById(R.id.clear_history);
    hotModuleList = root.findViewById(R.id.hot_module_list);
    viewPager = root.findViewById(R.id.view_pager);
  }
}
