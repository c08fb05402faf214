/*
 * Hides the root view while the login flag is true and shows it otherwise.
 */
package com.tellerel.core.databinding;

import android.view.View;

import androidx.databinding.ObservableField;

public class LoginBindingImpl extends LoginBinding {

  public LoginBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setLogin(ObservableField<Boolean> login) {
    mLogin = observe(login);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // A null field or a null value counts as logged out, so the view shows.
    boolean loggedIn = mLogin != null && Boolean.TRUE.equals(mLogin.get());
    getRoot().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
  }
}
