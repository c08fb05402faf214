/*
 * Holds the views of the phone-change screen as fields. Each view is looked up once by id from the
 * root when the binding is built, so the screen reads fields instead of calling findViewById
 * again.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.act_bind_phone_chanage. */
public abstract class ActBindPhoneChangeBinding extends ViewDataBinding {
  public final View ivBack;
  public final TextView tvSendCode;
  public final TextView tvConfirm;
  public final TextView tvPhone;
  public final EditText etCode;
  public final EditText etPassword;

  protected ActBindPhoneChangeBinding(View root) {
    // Passes no binding component and zero observed fields, because this binding holds no data
    // variables.
    super(null, root, 0);
    // A field stays null if the layout has no view with that id.
    ivBack = root.findViewById(R.id.iv_back);
    tvSendCode = root.findViewById(R.id.tv_send_code);
    tvConfirm = root.findViewById(R.id.tv_confirm);
    tvPhone = root.findViewById(R.id.tv_phone);
    etCode = root.findViewById(R.id.et_code);
    etPassword = root.findViewById(R.id.et_password);
  }
}
