/*
 * Guide binding that binds no data, so a rebind does nothing and the screen drives every view.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class ActivityDownloadWindowPermissionBindingImpl extends ActivityDownloadWindowPermissionBinding {

  public ActivityDownloadWindowPermissionBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
