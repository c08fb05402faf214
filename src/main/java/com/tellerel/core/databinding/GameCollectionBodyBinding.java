/*
 * Wraps one body row of a game collection: a content view and a nested game binding built on the
 * included view, so a rebind of the row can drive the inner binding.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.game_collection_body: one further game of a home collection. */
public abstract class GameCollectionBodyBinding extends ViewDataBinding {
  public final View content;
  public final CollectionGameBinding renqiItem;

  protected GameCollectionBodyBinding(View root) {
    super(null, root, 0);
    content = root.findViewById(R.id.content);
    // The nested binding is created once here from the included view and is kept as long as this
    // binding.
    renqiItem = CollectionGameBinding.bind(root.findViewById(R.id.renqiItem));
  }

  public static GameCollectionBodyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.game_collection_body, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
