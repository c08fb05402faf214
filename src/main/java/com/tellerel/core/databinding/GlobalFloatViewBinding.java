/*
 * Holds the download badge's icon, progress bar and tip text, plus observable holders for the tip
 * text and image url that the subclass reads on each rebind.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;
import com.tellerel.core.views.FloatProgressBar;

/** Binding for R.layout.layout_global_float_view, the global download badge. */
public abstract class GlobalFloatViewBinding extends ViewDataBinding {
  public final ImageView icon;
  public final FloatProgressBar progressBar;
  public final TextView tips;
  protected ObservableField<String> mTips;
  /**
   * Read on rebind to load the icon; a null holder or a null value loads nothing.
   */
  protected ObservableField<String> mImageUrl;

  protected GlobalFloatViewBinding(View root) {
    super(null, root, 0);
    icon = root.findViewById(R.id.icon);
    progressBar = root.findViewById(R.id.progressBar);
    tips = root.findViewById(R.id.tips);
  }

  public abstract void setTips(ObservableField<String> tips);

  public abstract void setImageUrl(ObservableField<String> imageUrl);
}
