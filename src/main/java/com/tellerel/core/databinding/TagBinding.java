/*
 * Abstract binding for one tag. The constructor finds the background image and the tag text once,
 * and a name variable sits in a protected field behind setName and getName.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;

/** Binding for R.layout.tag: one of a game's tags. */
public abstract class TagBinding extends ViewDataBinding {
  public final ImageView background;
  public final TextView tagText;
  protected String mName;

  protected TagBinding(View root) {
    super(null, root, 0);
    background = root.findViewById(R.id.background);
    tagText = root.findViewById(R.id.tag_text);
  }

  public abstract void setName(String name);

  public String getName() {
    return mName;
  }

  public static TagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Passes null as the binding component instead of the default one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.tag, root, attachToRoot, null);
  }
}
