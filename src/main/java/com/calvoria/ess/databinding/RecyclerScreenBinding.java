/*
 * Exposes twenty-seven views as final fields. Among them are three RecyclerViews, three
 * RippleViews, a MySwipeToRefresh, a RetryScreen, a ShimmerFrameLayout, two ProgressBars, ten
 * TextViews and several layouts. A subclass constructor must supply every view in the declared
 * parameter order, and the fields never change afterwards.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.calvoria.ess.custom.RetryScreen;
import com.calvoria.ess.custom.swiperefresh.MySwipeToRefresh;

public abstract class RecyclerScreenBinding extends ViewDataBinding {
  /**
   * This is one of ten TextView fields. The constructor takes them in two runs: four near the
   * start and six at the end.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView errorText;

  /**
   * listLayout, actionLayout, footerLayout and bottomLayout share the LinearLayout type, so only
   * their position in the argument list decides which field each one fills.
   */
  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MySwipeToRefresh swipeRefresh;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * loadingBar and pagingBar are both ProgressBars, so swapping their arguments compiles without
   * any error.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ProgressBar pagingBar;

  @NonNull
  public final RetryScreen retryScreen;

  @NonNull
  public final RippleView firstRipple;

  @NonNull
  public final RippleView secondRipple;

  @NonNull
  public final RippleView thirdRipple;

  /**
   * The three RecyclerView fields have identical types, so a subclass that swaps firstList and
   * thirdList still compiles.
   */
  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView noteText;

  protected RecyclerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, TextView emptyText, TextView errorText,
      LinearLayout listLayout, ConstraintLayout contentLayout, LinearLayout actionLayout,
      LinearLayout footerLayout, LinearLayout bottomLayout, MySwipeToRefresh swipeRefresh,
      RelativeLayout mainLayout, ProgressBar loadingBar, ProgressBar pagingBar,
      RetryScreen retryScreen, RippleView firstRipple, RippleView secondRipple,
      RippleView thirdRipple, RecyclerView firstList, RecyclerView secondList,
      RecyclerView thirdList, ShimmerFrameLayout shimmerLayout, TextView summaryText,
      TextView totalText, TextView dateText, TextView statusText, TextView amountText,
      TextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emptyText = emptyText;
    this.errorText = errorText;
    this.listLayout = listLayout;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.footerLayout = footerLayout;
    this.bottomLayout = bottomLayout;
    this.swipeRefresh = swipeRefresh;
    this.mainLayout = mainLayout;
    this.loadingBar = loadingBar;
    this.pagingBar = pagingBar;
    this.retryScreen = retryScreen;
    this.firstRipple = firstRipple;
    this.secondRipple = secondRipple;
    this.thirdRipple = thirdRipple;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.shimmerLayout = shimmerLayout;
    this.summaryText = summaryText;
    this.totalText = totalText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.amountText = amountText;
    this.noteText = noteText;
  }
}
