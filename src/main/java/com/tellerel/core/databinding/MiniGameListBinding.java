/*
 * Abstract binding for a list of mini games. The constructor looks up the scroll layout, the
 * view-all entry and the recycler view once from the root. Storing and showing the module name is
 * left to a subclass.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tellerel.core.views.RightEndScrollableView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.mini_game_list (a module's horizontal list) and R.layout.fragment_mini_game_list (a vertical list). */
public abstract class MiniGameListBinding extends ViewDataBinding {
  public final RightEndScrollableView scrollLayout;
  public final View viewAll;
  public final RecyclerView recyclerView;
  protected String mModuleName;

  protected MiniGameListBinding(View root) {
    super(null, root, 0);
    // Any of these ids missing from the inflated layout leaves its field null.
    scrollLayout = root.findViewById(R.id.scroll_layout);
    viewAll = root.findViewById(R.id.view_all);
    recyclerView = root.findViewById(R.id.recycler_view);
  }

  public abstract void setModuleName(String moduleName);

  public String getModuleName() {
    return mModuleName;
  }

  public static MiniGameListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // inflate always inflates R.layout.mini_game_list, never the fragment layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.mini_game_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
