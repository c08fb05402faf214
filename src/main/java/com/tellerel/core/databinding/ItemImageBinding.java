/*
 * Holds the single image view of a comment image item and the picture URL that the subclass loads
 * into it; inflate creates the item from its layout.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;

/** Binding for R.layout.item_image: one comment image. */
public abstract class ItemImageBinding extends ViewDataBinding {
  public final ImageView image;
  protected String mPicUrl;

  protected ItemImageBinding(View root) {
    super(null, root, 0);
    image = root.findViewById(R.id.image);
  }

  public abstract void setPicUrl(String picUrl);

  public String getPicUrl() {
    return mPicUrl;
  }

  public static ItemImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses no binding component, unlike the inflate methods that pass the default one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_image, root, attachToRoot, null);
  }
}
