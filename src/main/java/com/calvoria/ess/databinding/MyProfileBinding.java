/*
 * Holds typed references to the views a profile screen works with. These include thirteen
 * TextViews, an ImageView pair, a CircleImageView, five MyselfCell rows, five RippleView actions,
 * a change-password CheckBox with its LinearLayout, three password EditTexts, three
 * TextInputLayouts, a ScrollView and a RetryScreen. A subclass finds the views and passes them to
 * the constructor, which stores each one in a public final field, so the 37 fields are set once
 * and never reassigned.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.andexert.library.RippleView;
import com.google.android.material.textfield.TextInputLayout;
import com.calvoria.ess.custom.RetryScreen;
import com.calvoria.ess.custom.myselfcell.MyselfCell;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MyProfileBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox chkChangePassword;

  /**
   * dividerCity and dividerDesignation are plain TextViews. The subclass reads them from slots 13
   * and 11.
   */
  @NonNull
  public final TextView dividerCity;

  @NonNull
  public final TextView dividerDesignation;

  /**
   * The three password EditTexts are declared in name order (confirm, current, new), which is also
   * their order in the constructor's parameter list.
   */
  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etCurrentPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final ImageView imgPhoto;

  /**
   * imgProfile is a CircleImageView rather than a plain ImageView, unlike imgPhoto and waveWater.
   */
  @NonNull
  public final CircleImageView imgProfile;

  /**
   * The three TextInputLayout fields also follow confirm, current, new name order, matching the
   * EditTexts above.
   */
  @NonNull
  public final TextInputLayout inputConfirmPassword;

  @NonNull
  public final TextInputLayout inputCurrentPassword;

  @NonNull
  public final TextInputLayout inputNewPassword;

  @NonNull
  public final LinearLayout loChangePassword;

  @NonNull
  public final RelativeLayout loPhoto;

  /**
   * Five fields share the MyselfCell type from the app's myselfcell package. Only their names tell
   * them apart.
   */
  @NonNull
  public final MyselfCell myselfCellDepartment;

  @NonNull
  public final MyselfCell myselfCellDob;

  @NonNull
  public final MyselfCell myselfCellDoj;

  @NonNull
  public final MyselfCell myselfReportPrimary;

  @NonNull
  public final MyselfCell myselfReportSecond;

  @NonNull
  public final RetryScreen retryScreen;

  /**
   * Five RippleView fields are stored exactly as given. Any click handling is left to code that
   * holds this binding.
   */
  @NonNull
  public final RippleView rplAttendance;

  @NonNull
  public final RippleView rplGenerateReport;

  @NonNull
  public final RippleView rplMakeRequest;

  @NonNull
  public final RippleView rplSubmit;

  @NonNull
  public final RippleView rplViewRequest;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDesignation;

  @NonNull
  public final TextView tvDob;

  @NonNull
  public final TextView tvDoj;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmpCode;

  @NonNull
  public final TextView tvEmpData;

  @NonNull
  public final TextView tvMobileNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReportingPerson;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView waveWater;

  /**
   * Parameters are sorted by field name, not by position on screen. A subclass must pass each view
   * in exactly this place: many neighbours share a type, so a swap would still compile and cast
   * but would bind the wrong view.
   */
  protected MyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox chkChangePassword, TextView dividerCity, TextView dividerDesignation,
      EditText etConfirmPassword, EditText etCurrentPassword, EditText etNewPassword,
      ImageView imgPhoto, CircleImageView imgProfile, TextInputLayout inputConfirmPassword,
      TextInputLayout inputCurrentPassword, TextInputLayout inputNewPassword,
      LinearLayout loChangePassword, RelativeLayout loPhoto, MyselfCell myselfCellDepartment,
      MyselfCell myselfCellDob, MyselfCell myselfCellDoj, MyselfCell myselfReportPrimary,
      MyselfCell myselfReportSecond, RetryScreen retryScreen, RippleView rplAttendance,
      RippleView rplGenerateReport, RippleView rplMakeRequest, RippleView rplSubmit,
      RippleView rplViewRequest, ScrollView scrollView, TextView tvCity, TextView tvDesignation,
      TextView tvDob, TextView tvDoj, TextView tvEmail, TextView tvEmpCode, TextView tvEmpData,
      TextView tvMobileNumber, TextView tvName, TextView tvReportingPerson, TextView tvTitle,
      ImageView waveWater) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chkChangePassword = chkChangePassword;
    this.dividerCity = dividerCity;
    this.dividerDesignation = dividerDesignation;
    this.etConfirmPassword = etConfirmPassword;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword = etNewPassword;
    this.imgPhoto = imgPhoto;
    this.imgProfile = imgProfile;
    this.inputConfirmPassword = inputConfirmPassword;
    this.inputCurrentPassword = inputCurrentPassword;
    this.inputNewPassword = inputNewPassword;
    this.loChangePassword = loChangePassword;
    this.loPhoto = loPhoto;
    this.myselfCellDepartment = myselfCellDepartment;
    this.myselfCellDob = myselfCellDob;
    this.myselfCellDoj = myselfCellDoj;
    this.myselfReportPrimary = myselfReportPrimary;
    this.myselfReportSecond = myselfReportSecond;
    this.retryScreen = retryScreen;
    this.rplAttendance = rplAttendance;
    this.rplGenerateReport = rplGenerateReport;
    this.rplMakeRequest = rplMakeRequest;
    this.rplSubmit = rplSubmit;
    this.rplViewRequest = rplViewRequest;
    this.scrollView = scrollView;
    this.tvCity = tvCity;
    this.tvDesignation = tvDesignation;
    this.tvDob = tvDob;
    this.tvDoj = tvDoj;
    this.tvEmail = tvEmail;
    this.tvEmpCode = tvEmpCode;
    this.tvEmpData = tvEmpData;
    this.tvMobileNumber = tvMobileNumber;
    this.tvName = tvName;
    this.tvReportingPerson = tvReportingPerson;
    this.tvTitle = tvTitle;
    this.waveWater = waveWater;
  }
}
