/*
 * Declares the sixteen final view fields of an attendance screen: a month picker with its ripple
 * and label, layouts named top, cells, leaves, holidays and screen, a swipe refresh container, a
 * RelativeLayout, a retry screen, the cells RecyclerView, and text views for opening, time in,
 * time out and end of day. A single protected constructor sets every field.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.calvoria.ess.custom.MyDatePicker;
import com.calvoria.ess.custom.RetryScreen;

public abstract class FragmentAttendanceBinding extends ViewDataBinding {
  public final MyDatePicker monthPicker;

  public final LinearLayout loTop;

  public final LinearLayout loCells;

  public final LinearLayout loLeaves;

  public final LinearLayout loHolidays;

  public final SwipeRefreshLayout swipeRefresh;

  public final RelativeLayout rootRelativeLayout;

  public final LinearLayout loScreen;

  public final RetryScreen retryScreen;

  public final RippleView rplMonthYear;

  public final RecyclerView rvCells;

  public final TextView lblMonthYear;

  public final TextView tvOpening;

  public final TextView tvTimeIn;

  public final TextView tvTimeOut;

  public final TextView tvEndDay;

  /**
   * Ten parameters are LinearLayout or TextView, so swapping two of the same type compiles but
   * wires the wrong view.
   */
  protected FragmentAttendanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyDatePicker monthPicker, LinearLayout loTop, LinearLayout loCells, LinearLayout loLeaves,
      LinearLayout loHolidays, SwipeRefreshLayout swipeRefresh, RelativeLayout rootRelativeLayout,
      LinearLayout loScreen, RetryScreen retryScreen, RippleView rplMonthYear,
      RecyclerView rvCells, TextView lblMonthYear, TextView tvOpening, TextView tvTimeIn,
      TextView tvTimeOut, TextView tvEndDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.monthPicker = monthPicker;
    this.loTop = loTop;
    this.loCells = loCells;
    this.loLeaves = loLeaves;
    this.loHolidays = loHolidays;
    this.swipeRefresh = swipeRefresh;
    this.rootRelativeLayout = rootRelativeLayout;
    this.loScreen = loScreen;
    this.retryScreen = retryScreen;
    this.rplMonthYear = rplMonthYear;
    this.rvCells = rvCells;
    this.lblMonthYear = lblMonthYear;
    this.tvOpening = tvOpening;
    this.tvTimeIn = tvTimeIn;
    this.tvTimeOut = tvTimeOut;
    this.tvEndDay = tvEndDay;
  }
}
