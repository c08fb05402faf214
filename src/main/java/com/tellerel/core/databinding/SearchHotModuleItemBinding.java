/*
 * Abstract binding with three variables: a hot flag, the module name and an observable selected
 * flag. The getters read back the protected fields that the concrete setters write.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.search_hot_module_item: one hot-module tab of the search page. */
public abstract class SearchHotModuleItemBinding extends ViewDataBinding {
  public final View hotModuleLayout;
  public final TextView tvModuleName;
  public final View tvHot;
  /**
   * This flag is false until setIsHot is called, so tvHot starts hidden on the first rebind.
   */
  protected boolean mIsHot;
  protected String mModuleName;
  /**
   * The setter passes this field through observe, and a null field counts as not selected.
   */
  protected ObservableField<Boolean> mIsSelected;

  protected SearchHotModuleItemBinding(View root) {
    super(null, root, 0);
    hotModuleLayout = root.findViewById(R.id.hot_module_layout);
    tvModuleName = root.findViewById(R.id.tv_module_name);
    tvHot = root.findViewById(R.id.tv_hot);
  }

  public abstract void setIsHot(boolean isHot);

  public abstract void setModuleName(String moduleName);

  public abstract void setIsSelected(ObservableField<Boolean> isSelected);

  public boolean getIsHot() {
    return mIsHot;
  }

  public String getModuleName() {
    return mModuleName;
  }

  public ObservableField<Boolean> getIsSelected() {
    return mIsSelected;
  }
}
