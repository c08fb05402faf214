/*
 * Wraps the banner layout's single BannerViewPager. Its type is fixed to BannerItem, so callers
 * set pages of that type without casts.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.beans.BannerItem;
import com.zhpan.bannerview.BannerViewPager;

/** Binding for R.layout.banner. */
public abstract class BannerBinding extends ViewDataBinding {
  public final BannerViewPager<BannerItem> banner;

  protected BannerBinding(View root) {
    super(null, root, 0);
    banner = root.findViewById(R.id.banner);
  }

  public static BannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag go straight to the inflater; false leaves adding the view to the
    // caller.
    return ViewDataBinding.inflateInternal(inflater, R.layout.banner, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
