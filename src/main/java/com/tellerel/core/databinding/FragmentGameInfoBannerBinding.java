/*
 * Exposes a game info banner's list, placeholder, indicator container, and image and video tabs,
 * each looked up by id once; inflate uses no binding component.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.tellerel.core.R;

/** Binding for R.layout.fragment_game_info_banner. */
public abstract class FragmentGameInfoBannerBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;
  public final View placeholder;
  public final View containerIndicator;
  public final View imageTab;
  public final View videoTab;

  protected FragmentGameInfoBannerBinding(View root) {
    super(null, root, 0);
    recyclerView = root.findViewById(R.id.recycler_view);
    placeholder = root.findViewById(R.id.placeholder);
    containerIndicator = root.findViewById(R.id.container_indicator);
    imageTab = root.findViewById(R.id.image_tab);
    videoTab = root.findViewById(R.id.video_tab);
  }

  public static FragmentGameInfoBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With a null component there is no DataBindingComponent on which to call instance binding
    // adapters; attachToRoot decides whether the result joins root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_game_info_banner, root, attachToRoot, null);
  }
}
