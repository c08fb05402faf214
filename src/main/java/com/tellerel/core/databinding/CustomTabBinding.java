/*
 * Gives typed access to a tab's title and subtitle text views, found by id when the binding is
 * constructed; it binds no variables.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.layout_custom_tab_view: a tab's title and subtitle. */
public abstract class CustomTabBinding extends ViewDataBinding {
  public final TextView tvTitle;
  public final TextView tvSubTitle;

  protected CustomTabBinding(View root) {
    super(null, root, 0);
    tvTitle = root.findViewById(R.id.tv_title);
    tvSubTitle = root.findViewById(R.id.tv_sub_title);
  }
}
