/*
 * Exposes the guide's pager, the open and close buttons and the page indicator as fields found by
 * id. inflate builds the layout detached from any parent for the caller to attach.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tellerel.core.R;

/** Binding for R.layout.activity_download_window_permission, the overlay-permission guide. */
public abstract class ActivityDownloadWindowPermissionBinding extends ViewDataBinding {
  /**
   * A ViewPager2, unlike the mall screen's ViewPager, takes a RecyclerView adapter for its pages.
   */
  public final ViewPager2 viewPager;
  public final View btnOpen;
  public final View btnClose;
  /**
   * Typed as a plain View, so callers cast it to the indicator class the layout declares.
   */
  public final View indicator;

  protected ActivityDownloadWindowPermissionBinding(View root) {
    super(null, root, 0);
    viewPager = root.findViewById(R.id.viewPager);
    btnOpen = root.findViewById(R.id.btnOpen);
    btnClose = root.findViewById(R.id.btnClose);
    indicator = root.findViewById(R.id.indicator);
  }

  public static ActivityDownloadWindowPermissionBinding inflate(LayoutInflater inflater) {
    // Null parent and attachToRoot false: the caller adds the returned root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_download_window_permission, null, false, DataBindingUtil.getDefaultComponent());
  }
}
