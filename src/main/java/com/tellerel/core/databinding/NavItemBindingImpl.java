/*
 * setNav stores the entry and requests a rebind. The rebind writes the entry's name and hands its
 * icon to ImageLoader.
 */
package com.tellerel.core.databinding;

import android.view.View;

import com.tellerel.core.beans.Navigation;
import com.tellerel.core.utils.image.ImageLoader;

public class NavItemBindingImpl extends NavItemBinding {

  public NavItemBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setNav(Navigation nav) {
    mNav = nav;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // A null entry leaves the previous name and icon in place.
    if (mNav == null) {
      return;
    }
    name.setText(mNav.getName());
    ImageLoader.loadIntoView(icon, mNav.getIcon());
  }
}
