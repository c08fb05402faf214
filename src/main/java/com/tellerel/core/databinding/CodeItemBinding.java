/*
 * Wraps the single text view of a code item row. inflate passes the given parent and attach flag
 * straight to the inflater.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.code_item. */
public abstract class CodeItemBinding extends ViewDataBinding {
  public final TextView codeText;

  protected CodeItemBinding(View root) {
    super(null, root, 0);
    // Null if the layout has no code_text view.
    codeText = root.findViewById(R.id.code_text);
  }

  public static CodeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.code_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
