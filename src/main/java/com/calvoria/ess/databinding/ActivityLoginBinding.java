/*
 * Holds typed references to the login screen's views: two text fields with their TextInputLayout
 * wrappers, a logo, two RippleViews and an error label. The protected constructor sets each field
 * once, so the fields are final. The one-argument inflate passes the library's default binding
 * component to the two-argument form, which inflates the activity_login layout and returns the
 * binding built for it.
 */
package com.calvoria.ess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.andexert.library.RippleView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  public final EditText etEmail;

  public final EditText etPassword;

  public final ImageView imgLogo;

  public final TextInputLayout inputEmail;

  public final TextInputLayout inputPassword;

  public final RippleView rplForgot;

  public final RippleView rplLogin;

  public final TextView tvWrongCode;

  /**
   * Hands the component, root and local field count to ViewDataBinding before storing the views; a
   * subclass must supply each view already found and cast, in this parameter order.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etEmail, EditText etPassword, ImageView imgLogo, TextInputLayout inputEmail,
      TextInputLayout inputPassword, RippleView rplForgot, RippleView rplLogin,
      TextView tvWrongCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.imgLogo = imgLogo;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
    this.rplForgot = rplForgot;
    this.rplLogin = rplLogin;
    this.tvWrongCode = tvWrongCode;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // A null parent with attachToParent false returns a detached root, so the caller attaches the
    // returned binding's root view itself.
    return ViewDataBinding.inflateInternal(inflater, com.calvoria.ess.R.layout.activity_login, null,
        false, bindingComponent);
  }
}
