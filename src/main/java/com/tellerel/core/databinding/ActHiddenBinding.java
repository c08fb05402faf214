/*
 * Exposes the hidden screen's settings, address and close views as fields, each found by id once
 * from the root.
 */
package com.tellerel.core.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.act_hidden. */
public abstract class ActHiddenBinding extends ViewDataBinding {
  public final View settingsView;
  public final View urlView;
  public final View closeView;

  protected ActHiddenBinding(View root) {
    // No observed fields and no data variables, so nothing here rebinds.
    super(null, root, 0);
    settingsView = root.findViewById(R.id.settings_view);
    urlView = root.findViewById(R.id.url_view);
    closeView = root.findViewById(R.id.close_view);
  }
}
