/*
 * Exposes the views of a layout holding a RippleView, a LinearLayout, two TextViews and a plain
 * View as final fields, each set once by a subclass constructor.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.andexert.library.RippleView;

public abstract class DetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final RippleView ripple;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View dummyView;

  /**
   * detailsText and labelText are both TextViews, so swapping them compiles but binds the wrong
   * view to each field.
   */
  protected DetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout textLayout, RippleView ripple, TextView detailsText, TextView labelText,
      View dummyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textLayout = textLayout;
    this.ripple = ripple;
    this.detailsText = detailsText;
    this.labelText = labelText;
    this.dummyView = dummyView;
  }
}
