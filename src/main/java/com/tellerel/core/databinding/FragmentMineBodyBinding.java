/*
 * Exposes the mine page's LoadRecyclerView and inflates its layout without attaching it to any
 * parent.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.views.LoadRecyclerView;

/** Binding for R.layout.fragment_mine_body: the mine page's list. */
public abstract class FragmentMineBodyBinding extends ViewDataBinding {
  public final LoadRecyclerView recyclerView;

  protected FragmentMineBodyBinding(View root) {
    super(null, root, 0);
    recyclerView = root.findViewById(R.id.recyclerView);
  }

  public static FragmentMineBodyBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no parent from which to build layout
    // params, and nothing is attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine_body, null, false, DataBindingUtil.getDefaultComponent());
  }
}
