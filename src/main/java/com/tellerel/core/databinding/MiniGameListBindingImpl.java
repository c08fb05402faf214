/*
 * Stores the module name and requests a rebind, which writes the name into the title.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;

import com.tellerel.core.R;

public class MiniGameListBindingImpl extends MiniGameListBinding {

  public MiniGameListBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setModuleName(String moduleName) {
    mModuleName = moduleName;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The title is looked up again on each rebind and skipped when the layout has no such view.
    TextView title = getRoot().findViewById(R.id.tv_module_name);
    if (title != null) {
      title.setText(mModuleName);
    }
  }
}
