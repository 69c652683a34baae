/*
 * Exposes a password-change layout's views as final fields: three EditTexts, three
 * TextInputLayouts, a LinearLayout and a RippleView. A subclass constructor supplies all of them
 * once, in a fixed order.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.andexert.library.RippleView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText confirmPasswordField;

  @NonNull
  public final EditText currentPasswordField;

  @NonNull
  public final EditText newPasswordField;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final TextInputLayout currentPasswordLayout;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final LinearLayout changePasswordLayout;

  @NonNull
  public final RippleView submitRipple;

  /**
   * The three EditText parameters share a type, as do the three TextInputLayout parameters.
   * Passing them in another order still compiles, so callers must keep the confirm, current, new
   * order used by the fields.
   */
  protected ChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText confirmPasswordField, EditText currentPasswordField, EditText newPasswordField,
      TextInputLayout confirmPasswordLayout, TextInputLayout currentPasswordLayout,
      TextInputLayout newPasswordLayout, LinearLayout changePasswordLayout, RippleView submitRipple) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordField = confirmPasswordField;
    this.currentPasswordField = currentPasswordField;
    this.newPasswordField = newPasswordField;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.currentPasswordLayout = currentPasswordLayout;
    this.newPasswordLayout = newPasswordLayout;
    this.changePasswordLayout = changePasswordLayout;
    this.submitRipple = submitRipple;
  }
}
