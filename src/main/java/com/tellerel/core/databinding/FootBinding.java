/*
 * Binds a list footer to an observable load-more flag. The flag is held in mLoadMore, and the
 * subclass decides from it whether the loading image shows; the tips view is only exposed.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.foot. */
public abstract class FootBinding extends ViewDataBinding {
  public final ImageView loadingImage;
  public final TextView tips;
  /**
   * Observable holder set through setLoadMore; until then it is null, which the rebind treats as
   * not loading.
   */
  protected ObservableField<Boolean> mLoadMore;

  protected FootBinding(View root) {
    super(null, root, 0);
    loadingImage = root.findViewById(R.id.loadingImage);
    tips = root.findViewById(R.id.tips);
  }

  /**
   * Implementations store the holder and schedule a rebind.
   */
  public abstract void setLoadMore(ObservableField<Boolean> loadMore);

  public ObservableField<Boolean> getLoadMore() {
    return mLoadMore;
  }

  public static FootBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.foot, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
