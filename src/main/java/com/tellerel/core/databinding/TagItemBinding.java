/*
 * Holds the text for the tag_item layout and inflates that layout through the data binding library
 * with its default component. The subclass writes the text into the root view on each rebind.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;

/** Binding for R.layout.tag_item: a chip showing its text. */
public abstract class TagItemBinding extends ViewDataBinding {
  protected String mText;

  protected TagItemBinding(View root) {
    // No binding component and zero observed local fields, so only explicit rebind requests
    // refresh the view.
    super(null, root, 0);
  }

  public abstract void setText(String text);

  public String getText() {
    return mText;
  }

  public static TagItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.tag_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
