/*
 * Holds the DWebView of the web dialog layout, looked up by id at construction, and inflates that
 * layout with the default binding component.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

import wendu.dsbridge.DWebView;

/** Binding for R.layout.dialog_web (WebDialog and PayDialog). */
public abstract class DialogWebBinding extends ViewDataBinding {
  public final DWebView webView;

  protected DialogWebBinding(View root) {
    super(null, root, 0);
    // This is null if the inflated layout has no view with this id, since findViewById returns
    // null then.
    webView = root.findViewById(R.id.web_view);
  }

  public static DialogWebBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_web, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
