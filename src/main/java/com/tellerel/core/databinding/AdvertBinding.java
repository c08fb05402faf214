/*
 * Holds the home page card's container, image and countdown text, each found by id once. inflate
 * takes a parent and an attach flag, so the card can be built inside an existing view group.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.advert, the home page's 648 card. */
public abstract class AdvertBinding extends ViewDataBinding {
  public final View container;
  public final ImageView ivBeginner;
  public final TextView tvCountTime;

  protected AdvertBinding(View root) {
    super(null, root, 0);
    container = root.findViewById(R.id.container);
    ivBeginner = root.findViewById(R.id.ivBeginner);
    tvCountTime = root.findViewById(R.id.tvCountTime);
  }

  /**
   * With attachToRoot false the parent only supplies layout params and the caller adds the view.
   * With true, the root is added to the parent at once.
   */
  public static AdvertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.advert, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
