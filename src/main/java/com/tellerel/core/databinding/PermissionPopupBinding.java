/*
 * Abstract binding that exposes only the popup's RecyclerView, looked up once by id in the
 * constructor. It has no variables and no inflate method.
 */
package com.tellerel.core.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerel.core.R;

/** Binding for R.layout.view_permission_description_popup, under the name its caller uses. */
public abstract class PermissionPopupBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected PermissionPopupBinding(View root) {
    super(null, root, 0);
    recyclerView = root.findViewById(R.id.recyclerView);
  }
}
