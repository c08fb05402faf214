/*
 * Holds the one content text view, found by id at construction; it declares no data variable to
 * bind.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;

/** Binding for R.layout.item_content. */
public abstract class ItemContentBinding extends ViewDataBinding {
  public final TextView tvContent;

  protected ItemContentBinding(View root) {
    super(null, root, 0);
    tvContent = root.findViewById(R.id.tv_content);
  }
}
