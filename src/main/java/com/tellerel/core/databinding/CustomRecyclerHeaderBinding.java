/*
 * Exposes a list header's Lottie animation view and tip text, looked up by id when built; with no
 * bound variables, the binding only gives typed access to them.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tellerel.core.R;

/** Binding for R.layout.view_custom_recycler_header. */
public abstract class CustomRecyclerHeaderBinding extends ViewDataBinding {
  public final LottieAnimationView animationView;
  public final TextView tipsText;

  protected CustomRecyclerHeaderBinding(View root) {
    super(null, root, 0);
    animationView = root.findViewById(R.id.animation_view);
    tipsText = root.findViewById(R.id.tips_text);
  }
}
