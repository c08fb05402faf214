/*
 * Holds the login and register buttons of the login row, along with an observable login flag that
 * a subclass binds. The buttons are found by id at construction, and inflate uses the default
 * binding component.
 */
package com.tellerel.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.R;

/** Binding for R.layout.login: the login row, shown while logged out. */
public abstract class LoginBinding extends ViewDataBinding {
  public final View loginButton;
  public final View registerButton;
  /**
   * Only the abstract setter is declared here, so how the flag affects the row is decided by the
   * implementing class.
   */
  protected ObservableField<Boolean> mLogin;

  protected LoginBinding(View root) {
    super(null, root, 0);
    loginButton = root.findViewById(R.id.login_button);
    registerButton = root.findViewById(R.id.register_button);
  }

  public abstract void setLogin(ObservableField<Boolean> login);

  public ObservableField<Boolean> getLogin() {
    return mLogin;
  }

  public static LoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
