/*
 * Gives access to the spacer view of the empty-state layout and inflates that layout with the
 * default binding component.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.empty. */
public abstract class EmptyBinding extends ViewDataBinding {
  public final View spacer;

  protected EmptyBinding(View root) {
    super(null, root, 0);
    // The lookup runs once, so the final field keeps whichever view was found at construction.
    spacer = root.findViewById(R.id.spacer);
  }

  public static EmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.empty, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
