/*
 * Gives the password-change screen direct fields for its back view, confirm button and three
 * password inputs. Each is found by id once, when the binding is built.
 */
package com.tellerel.core.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.act_bind_pwd_chanage. */
public abstract class ActBindPwdChangeBinding extends ViewDataBinding {
  public final View ivBack;
  public final TextView tvConfirm;
  public final EditText etOldPwd;
  public final EditText etNewPwd;
  public final EditText etConfirmPwd;

  protected ActBindPwdChangeBinding(View root) {
    // Zero observed fields: no data variables are bound here, so only the view lookups matter.
    super(null, root, 0);
    ivBack = root.findViewById(R.id.iv_back);
    tvConfirm = root.findViewById(R.id.tv_confirm);
    etOldPwd = root.findViewById(R.id.et_old_pwd);
    etNewPwd = root.findViewById(R.id.et_new_pwd);
    etConfirmPwd = root.findViewById(R.id.et_confirm_pwd);
  }
}
