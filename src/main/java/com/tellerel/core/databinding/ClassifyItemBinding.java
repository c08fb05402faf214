/*
 * Binds one ClassifyType to a name view and to the selected state of the row's root. setClassify
 * stores the item and schedules a rebind, and the subclass also passes the item's selection flag
 * to observe. getClassify returns the last item set, or null before any.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellerel.core.beans.ClassifyType;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.classify_item. */
public abstract class ClassifyItemBinding extends ViewDataBinding {
  public final TextView name;
  /**
   * Kept for the rebind, which reads both its name and its selection flag.
   */
  protected ClassifyType mClassify;

  protected ClassifyItemBinding(View root) {
    super(null, root, 0);
    name = root.findViewById(R.id.name);
  }

  public abstract void setClassify(ClassifyType classify);

  public ClassifyType getClassify() {
    return mClassify;
  }

  public static ClassifyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Parent and attach flag pass unchanged to the inflater.
    return ViewDataBinding.inflateInternal(inflater, R.layout.classify_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
