/*
 * Binding for the view_key_game layout that exposes the binding of its included key game layout.
 * Each inflate overload without a component passes DataBindingUtil's default component to the
 * matching overload that takes one. That overload inflates R.layout.view_key_game through
 * inflateInternal, while bind attaches to a view that is already inflated and casts the result.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

public abstract class ViewKeyGameBinding extends ViewDataBinding {
  @NonNull
  public final KeyGameLayoutBinding keyGameLayout;

  /**
   * The caller passes in the included layout's binding, and the final field keeps it for the
   * lifetime of this binding.
   */
  protected ViewKeyGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KeyGameLayoutBinding includeKeyGameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyGameLayout = includeKeyGameLayout;
  }

  @NonNull
  public static ViewKeyGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewKeyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the root view comes back unattached and without layout params from a
    // parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_key_game, null, false, component);
  }

  @NonNull
  public static ViewKeyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewKeyGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_key_game, root, attachToRoot, component);
  }

  public static ViewKeyGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewKeyGameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewKeyGameBinding)bind(component, view, R.layout.view_key_game);
  }
}
