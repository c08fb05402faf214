/*
 * Abstract binding that holds one text variable for the card row. The constructor finds the text
 * view once, and the concrete setText stores the text that the rebind writes there.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.save_money_card: the detail page's platform-coin / save-money-card row. */
public abstract class SaveMoneyCardBinding extends ViewDataBinding {
  public final TextView tvText;
  /**
   * This field is null until setText is called, and getText returns it as stored.
   */
  protected String mText;

  protected SaveMoneyCardBinding(View root) {
    super(null, root, 0);
    tvText = root.findViewById(R.id.tv_text);
  }

  public abstract void setText(String text);

  public String getText() {
    return mText;
  }

  public static SaveMoneyCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.save_money_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
