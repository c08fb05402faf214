/*
 * Looks up the title view once at construction and keeps the title string. The subclass copies the
 * string into that view on each rebind.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.text_item: a title line. */
public abstract class TextItemBinding extends ViewDataBinding {
  public final TextView title;
  protected String mTitle;

  protected TextItemBinding(View root) {
    super(null, root, 0);
    title = root.findViewById(R.id.title);
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }
}
