/*
 * Exposes the loading image and tip text of a list footer, found by id on construction; no
 * variable is bound, so nothing here writes to them.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.tellerel.core.R;

/** Binding for R.layout.view_custom_recycler_footer. */
public abstract class CustomRecyclerFooterBinding extends ViewDataBinding {
  public final ImageView loadingImage;
  public final TextView tipsText;

  protected CustomRecyclerFooterBinding(View root) {
    super(null, root, 0);
    loadingImage = root.findViewById(R.id.loading_image);
    tipsText = root.findViewById(R.id.tips_text);
  }
}
