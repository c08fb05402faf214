/*
 * Holds the back button, title text, left title, label, right text and right image of the title
 * bar, each found by id in the constructor. No data variables are declared, so binding fills none
 * of these views.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.layout_title, TitleLayout's own layout. */
public abstract class LayoutTitleBinding extends ViewDataBinding {
  public final ImageView backButton;
  public final TextView titleText;
  public final TextView leftTitle;
  public final TextView label;
  public final TextView rightText;
  public final ImageView rightImage;

  protected LayoutTitleBinding(View root) {
    super(null, root, 0);
    backButton = root.findViewById(R.id.back_button);
    titleText = root.findViewById(R.id.title_text);
    leftTitle = root.findViewById(R.id.left_title);
    label = root.findViewById(R.id.label);
    rightText = root.findViewById(R.id.right_text);
    rightImage = root.findViewById(R.id.right_image);
  }

  public static LayoutTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates the title bar with the default binding component, attaching it to root only when
    // attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
