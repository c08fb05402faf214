/*
 * Abstract binding for a list with end tips. The constructor finds the RightSlipRecyclerView, the
 * tips layout and its text once. bind attaches this binding to a view that is already inflated.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;
import com.tellerel.core.views.RightSlipRecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.view_right_end_scrollable: the list and the tips at its end. */
public abstract class RightEndScrollableBinding extends ViewDataBinding {
  public final RightSlipRecyclerView recyclerView;
  public final View endTipsLayout;
  public final TextView tipsText;

  protected RightEndScrollableBinding(View root) {
    super(null, root, 0);
    recyclerView = root.findViewById(R.id.recycler_view);
    endTipsLayout = root.findViewById(R.id.end_tips_layout);
    tipsText = root.findViewById(R.id.tips_text);
  }

  public static RightEndScrollableBinding bind(View view) {
    // The generic return type of DataBindingUtil.bind lets the result come back as this type with
    // no explicit cast.
    return DataBindingUtil.bind(view);
  }
}
