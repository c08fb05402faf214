/*
 * Abstract binding for a recommended game entry. The constructor finds the icon, the name view and
 * a separate click area once from the root, and there are no bound variables.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;

/** Binding for R.layout.recommended_game_item. */
public abstract class RecommendedGameItemBinding extends ViewDataBinding {
  public final ImageView ivGameIcon;
  public final TextView tvGameName;
  public final View clickArea;

  protected RecommendedGameItemBinding(View root) {
    super(null, root, 0);
    ivGameIcon = root.findViewById(R.id.iv_game_icon);
    tvGameName = root.findViewById(R.id.tv_game_name);
    clickArea = root.findViewById(R.id.click_area);
  }

  public static RecommendedGameItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Passes null as the binding component, unlike the other inflate methods here, which pass the
    // default one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.recommended_game_item, root, attachToRoot, null);
  }
}
