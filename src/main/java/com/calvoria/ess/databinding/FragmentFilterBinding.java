/*
 * Holds a filter form's views: start and end date pickers, a spinner, two text labels and a
 * RippleView named filterButton, all final and set once by the protected constructor. The two
 * MyDatePicker parameters share a type, as do the two TextView parameters, so a subclass that
 * swaps either pair still compiles but wires the wrong view.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.andexert.library.RippleView;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.custom.MySpinner;

public abstract class FragmentFilterBinding extends ViewDataBinding {
  public final MyDatePicker startDatePicker;

  public final MyDatePicker endDatePicker;

  public final RippleView filterButton;

  public final MySpinner spinner;

  public final TextView tvLabelOne;

  public final TextView tvLabelTwo;

  protected FragmentFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyDatePicker startDatePicker, MyDatePicker endDatePicker, RippleView filterButton,
      MySpinner spinner, TextView tvLabelOne, TextView tvLabelTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startDatePicker = startDatePicker;
    this.endDatePicker = endDatePicker;
    this.filterButton = filterButton;
    this.spinner = spinner;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelTwo = tvLabelTwo;
  }
}
