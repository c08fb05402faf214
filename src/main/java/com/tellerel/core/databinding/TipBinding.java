/*
 * Finds iv, btnOpen and ivClose once in the constructor and keeps the docking side flag. The
 * subclass turns that flag into margins on each rebind, and inflate builds the binding from
 * float_tip.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.float_tip, the "download finished" tip beside the ball. */
public abstract class TipBinding extends ViewDataBinding {
  public final ImageView iv;
  public final View btnOpen;
  public final ImageView ivClose;
  /**
   * True when the ball sits at the left edge; the subclass reads it to choose which side gets the
   * gap.
   */
  protected boolean mIsDockedLeft;

  protected TipBinding(View root) {
    super(null, root, 0);
    iv = root.findViewById(R.id.iv);
    btnOpen = root.findViewById(R.id.btnOpen);
    ivClose = root.findViewById(R.id.ivClose);
  }

  public abstract void setIsDockedLeft(boolean isDockedLeft);

  public boolean getIsDockedLeft() {
    return mIsDockedLeft;
  }

  public static TipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.float_tip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
