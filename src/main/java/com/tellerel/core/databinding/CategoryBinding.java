/*
 * Binds one Category to an image view and a name view. The subclass's setCategory stores the item
 * and schedules a rebind, and the views are filled on that rebind, not at once. getCategory
 * returns whatever was last set, which is null before the first call.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.beans.Category;

/** Binding for R.layout.category: one hot category, bound to a Category. */
public abstract class CategoryBinding extends ViewDataBinding {
  public final ImageView image;
  public final TextView name;
  /**
   * Read by the subclass when the rebind runs, so the latest value set before that rebind wins.
   */
  protected Category mCategory;

  protected CategoryBinding(View root) {
    super(null, root, 0);
    image = root.findViewById(R.id.image);
    name = root.findViewById(R.id.name);
  }

  public abstract void setCategory(Category category);

  public Category getCategory() {
    return mCategory;
  }

  public static CategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag pass straight to the inflater; with false, the caller adds the
    // row itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.category, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
