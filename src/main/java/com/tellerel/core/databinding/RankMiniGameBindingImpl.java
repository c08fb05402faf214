/*
 * Each setter stores its value and requests a rebind. The rebind writes the title, shows or hides
 * the hot mark, and marks the rank item selected.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;

import com.tellerel.core.R;
import androidx.databinding.ObservableField;

public class RankMiniGameBindingImpl extends RankMiniGameBinding {

  public RankMiniGameBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setTitle(String title) {
    mTitle = title;
    requestRebind();
  }

  @Override
  public void setHotPlay(boolean hotPlay) {
    mHotPlay = hotPlay;
    requestRebind();
  }

  @Override
  public void setSelected(ObservableField<Boolean> selected) {
    mSelected = observe(selected);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    ((TextView) getRoot().findViewById(R.id.tv_title)).setText(mTitle);
    getRoot().findViewById(R.id.hot_mark).setVisibility(mHotPlay ? View.VISIBLE : View.GONE);
    // The item is selected only when the field exists and holds Boolean.TRUE; a null field or a
    // null value both give false.
    rankItem.setSelected(mSelected != null && Boolean.TRUE.equals(mSelected.get()));
  }
}
