/*
 * Binds a history chip whose root view is the text itself: it keeps the text in mText, and the
 * subclass writes it into the root on rebind.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;

/** Binding for R.layout.history_item: a chip showing its text. */
public abstract class HistoryItemBinding extends ViewDataBinding {
  protected String mText;

  protected HistoryItemBinding(View root) {
    // No child views are looked up; only the root is used.
    super(null, root, 0);
  }

  public abstract void setText(String text);

  public String getText() {
    return mText;
  }

  public static HistoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.history_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
