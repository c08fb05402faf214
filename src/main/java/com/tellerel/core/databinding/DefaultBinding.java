/*
 * Wraps the default item layout, which needs no named views or variables; inflate passes the
 * library's default binding component.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.item_default. */
public abstract class DefaultBinding extends ViewDataBinding {

  protected DefaultBinding(View root) {
    super(null, root, 0);
  }

  public static DefaultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil.setDefaultComponent installed, and null if
    // nothing was installed.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_default, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
