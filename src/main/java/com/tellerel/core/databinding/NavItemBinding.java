/*
 * Abstract binding for one home function entry. The constructor finds the icon and name views
 * once. The concrete setNav stores a Navigation, and the rebind draws it into those views.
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
import com.tellerel.core.beans.Navigation;

/** Binding for R.layout.nav_item: one entry of the home function row, bound to a Navigation. */
public abstract class NavItemBinding extends ViewDataBinding {
  public final ImageView icon;
  public final TextView name;
  /**
   * Written by setNav and returned by getNav; it is null until set.
   */
  protected Navigation mNav;

  protected NavItemBinding(View root) {
    super(null, root, 0);
    icon = root.findViewById(R.id.icon);
    name = root.findViewById(R.id.name);
  }

  public abstract void setNav(Navigation nav);

  public Navigation getNav() {
    return mNav;
  }

  public static NavItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component; attachToRoot decides whether the view is added
    // to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.nav_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
