/*
 * Gives typed access to the search result page's type list and pager, looked up by id when built;
 * no variables are bound and no inflate helper is offered.
 */
package com.tellerel.core.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.tellerel.core.R;

/** Binding for R.layout.fragment_search_result. */
public abstract class FragmentSearchResultBinding extends ViewDataBinding {
  public final RecyclerView rvSearchType;
  public final ViewPager2 viewPager;

  protected FragmentSearchResultBinding(View root) {
    super(null, root, 0);
    rvSearchType = root.findViewById(R.id.rv_search_type);
    viewPager = root.findViewById(R.id.view_pager);
  }
}
