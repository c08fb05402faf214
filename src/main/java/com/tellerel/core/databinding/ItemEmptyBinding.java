package com.tellerel.core.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;

/** Binding for R.layout.item_empty: a row with nothing in it. */
public abstract class ItemEmptyBinding extends ViewDataBinding {

  protected ItemEmptyBinding(View root) {
    super(null, root, 0);
  }
}
