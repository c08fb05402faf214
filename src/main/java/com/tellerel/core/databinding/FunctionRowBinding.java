/*
 * Holds a function row's horizontal list and its scroll indicator, found by id once, and inflates
 * the row with the default binding component; nothing here ties the two views together.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.uicustom.HorizontalRecyclerView;
import com.tellerel.core.views.ScrollIndicatorView;

/** Binding for R.layout.function_row. */
public abstract class FunctionRowBinding extends ViewDataBinding {
  public final HorizontalRecyclerView rvFun;
  public final ScrollIndicatorView scrollIndicator;

  protected FunctionRowBinding(View root) {
    super(null, root, 0);
    rvFun = root.findViewById(R.id.rvFun);
    scrollIndicator = root.findViewById(R.id.scrollIndicator);
  }

  public static FunctionRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the row is added to root and this binding is still returned.
    return ViewDataBinding.inflateInternal(inflater, R.layout.function_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
