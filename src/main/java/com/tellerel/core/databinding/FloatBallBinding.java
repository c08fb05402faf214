/*
 * Collects the views of the floating ball layout: an icon over a rounded card, a container, and
 * count, progress and status texts. They are exposed as public final fields, each looked up by id
 * once. No variable is bound, so any change to these views comes from outside this class.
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
import com.tellerel.core.views.RadiusCardView;

/** Binding for R.layout.float_ball, the downloading ball. */
public abstract class FloatBallBinding extends ViewDataBinding {
  public final ImageView iv;
  public final RadiusCardView ivBg;
  public final View flContainer;
  public final TextView tvCount;
  public final TextView tvProgress;
  public final TextView tvStatus;

  protected FloatBallBinding(View root) {
    // No binding component and no local fields go to the base constructor.
    super(null, root, 0);
    iv = root.findViewById(R.id.iv);
    ivBg = root.findViewById(R.id.ivBg);
    flContainer = root.findViewById(R.id.flContainer);
    tvCount = root.findViewById(R.id.tvCount);
    tvProgress = root.findViewById(R.id.tvProgress);
    tvStatus = root.findViewById(R.id.tvStatus);
  }

  public static FloatBallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Passes the default component; attachToRoot true adds the ball to root at once.
    return ViewDataBinding.inflateInternal(inflater, R.layout.float_ball, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
