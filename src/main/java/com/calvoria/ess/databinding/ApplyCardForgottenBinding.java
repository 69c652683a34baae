/*
 * Exposes each view of the activity_apply_card_forgotten layout as a public final field and
 * provides factory methods that inflate that layout into a binding. A subclass constructor
 * supplies the views in a fixed parameter order. inflate passes the default component to
 * inflateWithComponent, which calls the library's inflateInternal to build the concrete binding
 * for the layout.
 */
package com.calvoria.ess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.android.material.textfield.TextInputLayout;
import com.calvoria.ess.R;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.custom.MySpinner;

public abstract class ApplyCardForgottenBinding extends ViewDataBinding {
  @NonNull
  public final MyDatePicker datePicker;

  @NonNull
  public final EditText reasonField;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final TextInputLayout reasonLayout;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView reasonLabel;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout shiftLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RippleView addRipple;

  @NonNull
  public final RippleView cancelRipple;

  @NonNull
  public final RippleView submitRipple;

  @NonNull
  public final RecyclerView timeList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MySpinner shiftSpinner;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView submitText;

  /**
   * The arguments are positional and several share a type: four TextViews, four LinearLayouts,
   * three RippleViews and two RelativeLayouts. Swapping two arguments of the same type still
   * compiles and silently binds the wrong view to a field.
   */
  protected ApplyCardForgottenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyDatePicker datePicker, EditText reasonField, ImageView addImage,
      TextInputLayout reasonLayout, TextView messageLabel, TextView reasonLabel,
      LinearLayout bottomLayout, LinearLayout buttonsLayout, LinearLayout messageLayout,
      RelativeLayout rootLayout, RelativeLayout shiftLayout, LinearLayout contentLayout,
      RippleView addRipple, RippleView cancelRipple, RippleView submitRipple, RecyclerView timeList,
      ScrollView scrollView, MySpinner shiftSpinner, TextView cancelText, TextView submitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datePicker = datePicker;
    this.reasonField = reasonField;
    this.addImage = addImage;
    this.reasonLayout = reasonLayout;
    this.messageLabel = messageLabel;
    this.reasonLabel = reasonLabel;
    this.bottomLayout = bottomLayout;
    this.buttonsLayout = buttonsLayout;
    this.messageLayout = messageLayout;
    this.rootLayout = rootLayout;
    this.shiftLayout = shiftLayout;
    this.contentLayout = contentLayout;
    this.addRipple = addRipple;
    this.cancelRipple = cancelRipple;
    this.submitRipple = submitRipple;
    this.timeList = timeList;
    this.scrollView = scrollView;
    this.shiftSpinner = shiftSpinner;
    this.cancelText = cancelText;
    this.submitText = submitText;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * hierarchy. The component is handed to inflateInternal for use by binding adapters.
   */
  @NonNull
  @Deprecated
  public static ApplyCardForgottenBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast throws ClassCastException if inflateInternal returns a binding that does not extend
    // this class.
    return (ApplyCardForgottenBinding)inflateInternal(inflater, R.layout.activity_apply_card_forgotten, null, false, component);
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one was set earlier.
   */
  @NonNull
  public static ApplyCardForgottenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
