/*
 * Daily task binding with no bound data, so a rebind leaves the views as they are.
 */
package com.tellerel.core.databinding;

import android.view.View;

public class ActivityDailyTaskBindingImpl extends ActivityDailyTaskBinding {

  public ActivityDailyTaskBindingImpl(View root) {
    super(root);
  }

  @Override
  protected void executeBindings() {
  }
}
