/*
 * Abstract binding for the phone code entry. The constructor finds the LinearLayout container and
 * the EditText once from the root, and there are no bound variables to rebind.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.phone_code. */
public abstract class PhoneCodeBinding extends ViewDataBinding {
  public final LinearLayout container;
  public final EditText editText;

  protected PhoneCodeBinding(View root) {
    super(null, root, 0);
    // An id missing from the inflated layout leaves the matching field null.
    container = root.findViewById(R.id.container);
    editText = root.findViewById(R.id.edit_text);
  }

  public static PhoneCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.phone_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
