/*
 * Holds the layout and title text of one search result type tab, with the title string and a
 * selection flag that the subclass binds. The views are found by id once, and inflate builds the
 * tab with the default binding component.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.item_search_type: one result-type tab of the search results. */
public abstract class ItemSearchTypeBinding extends ViewDataBinding {
  public final View itemLayout;
  public final TextView tvTypeTitle;
  protected String mTypeTitle;
  /**
   * Only a held TRUE makes the layout selected; null or an unset field counts as false.
   */
  protected ObservableField<Boolean> mIsSelected;

  protected ItemSearchTypeBinding(View root) {
    super(null, root, 0);
    itemLayout = root.findViewById(R.id.item_layout);
    tvTypeTitle = root.findViewById(R.id.tv_type_title);
  }

  public abstract void setTypeTitle(String typeTitle);

  public abstract void setIsSelected(ObservableField<Boolean> isSelected);

  public String getTypeTitle() {
    return mTypeTitle;
  }

  public ObservableField<Boolean> getIsSelected() {
    return mIsSelected;
  }

  public static ItemSearchTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_type, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
