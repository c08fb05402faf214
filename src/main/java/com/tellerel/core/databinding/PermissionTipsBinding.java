/*
 * Abstract binding for a permission tip. The constructor finds the icon, title and content views
 * once from the root. There are no bound variables, so callers set these views directly.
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

/** Binding for R.layout.permission_tips. */
public abstract class PermissionTipsBinding extends ViewDataBinding {
  public final ImageView icon;
  public final TextView title;
  public final TextView content;

  protected PermissionTipsBinding(View root) {
    super(null, root, 0);
    icon = root.findViewById(R.id.icon);
    title = root.findViewById(R.id.title);
    content = root.findViewById(R.id.content);
  }

  public static PermissionTipsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.permission_tips with the default binding component, and adds it to root
    // only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.permission_tips, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
