/*
 * Holds the points mall screen's views: the back view, the points detail and order entries, a tab
 * layout and a view pager, each found by id at construction. inflate builds the layout without a
 * parent and returns its binding.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.act_integral_mall. */
public abstract class ActIntegralMallBinding extends ViewDataBinding {
  public final View back;
  public final View pointDetail;
  public final View order;
  public final ViewPager viewPager;
  public final TabLayout tabLayout;

  protected ActIntegralMallBinding(View root) {
    super(null, root, 0);
    back = root.findViewById(R.id.back);
    pointDetail = root.findViewById(R.id.pointDetail);
    order = root.findViewById(R.id.order);
    viewPager = root.findViewById(R.id.viewPager);
    tabLayout = root.findViewById(R.id.tabLayout);
  }

  public static ActIntegralMallBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false means no parent layout params are applied and the root
    // is not attached. The caller must add it itself, for example with
    // setContentView(binding.getRoot()).
    return ViewDataBinding.inflateInternal(inflater, R.layout.act_integral_mall, null, false, DataBindingUtil.getDefaultComponent());
  }
}
