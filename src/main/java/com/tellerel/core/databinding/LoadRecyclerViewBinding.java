/*
 * Holds a SmartRefreshLayout and the RecyclerView inside it, both found by id once when the
 * binding is built; no data variable is declared.
 */
package com.tellerel.core.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellerel.core.R;

/** Binding for R.layout.view_load_recycler_view: a refresh layout around a list. */
public abstract class LoadRecyclerViewBinding extends ViewDataBinding {
  public final SmartRefreshLayout refreshLayout;
  public final RecyclerView recyclerView;

  protected LoadRecyclerViewBinding(View root) {
    super(null, root, 0);
    // A missing id leaves its field null, since findViewById returns null when nothing matches.
    refreshLayout = root.findViewById(R.id.refresh_layout);
    recyclerView = root.findViewById(R.id.recycler_view);
  }
}
