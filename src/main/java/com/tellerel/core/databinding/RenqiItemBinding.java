/*
 * Abstract binding for a popular row that wraps its game_info child in a GameInfoBinding, built
 * once in the constructor. The row has no variables of its own.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.renqi_item: the game info of a popular row. */
public abstract class RenqiItemBinding extends ViewDataBinding {
  public final GameInfoBinding gameInfo;

  protected RenqiItemBinding(View root) {
    super(null, root, 0);
    gameInfo = new GameInfoBinding(root.findViewById(R.id.game_info));
  }

  public static RenqiItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.renqi_item with the default binding component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.renqi_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
