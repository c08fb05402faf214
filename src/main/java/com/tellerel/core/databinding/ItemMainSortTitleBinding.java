/*
 * Holds the layout and title text of one category sort title, with the title string and an
 * observable selection flag that the subclass binds. The views are found by id at construction,
 * and inflate builds the item with the default binding component.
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

/** Binding for R.layout.item_main_sort_title: one sort title of the category page. */
public abstract class ItemMainSortTitleBinding extends ViewDataBinding {
  public final View itemLayout;
  public final TextView tvSortTitle;
  protected String mSortTitle;
  /**
   * Kept as an ObservableField rather than a plain boolean; the subclass marks the layout as
   * selected only when the field holds TRUE.
   */
  protected ObservableField<Boolean> mIsSelected;

  protected ItemMainSortTitleBinding(View root) {
    super(null, root, 0);
    itemLayout = root.findViewById(R.id.item_layout);
    tvSortTitle = root.findViewById(R.id.tv_sort_title);
  }

  public abstract void setSortTitle(String sortTitle);

  public abstract void setIsSelected(ObservableField<Boolean> isSelected);

  public String getSortTitle() {
    return mSortTitle;
  }

  public ObservableField<Boolean> getIsSelected() {
    return mIsSelected;
  }

  public static ItemMainSortTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_main_sort_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
