/*
 * Abstract binding for one rank tab with three variables: a title, a hot-play flag and an
 * observable selected flag. Each is kept in a protected field that its getter returns and its
 * concrete setter writes.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ObservableField;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.rank_mini_game: a rank tab, marked while selected. */
public abstract class RankMiniGameBinding extends ViewDataBinding {
  public final View rankItem;
  protected String mTitle;
  /**
   * This flag is false until setHotPlay is called.
   */
  protected boolean mHotPlay;
  /**
   * Unlike the other two, this field is an ObservableField that the setter passes through observe.
   * A null field counts as not selected.
   */
  protected ObservableField<Boolean> mSelected;

  protected RankMiniGameBinding(View root) {
    super(null, root, 0);
    rankItem = root.findViewById(R.id.rank_item);
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }

  public abstract void setHotPlay(boolean hotPlay);

  public boolean getHotPlay() {
    return mHotPlay;
  }

  public abstract void setSelected(ObservableField<Boolean> selected);

  public ObservableField<Boolean> getSelected() {
    return mSelected;
  }

  public static RankMiniGameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.rank_mini_game, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
