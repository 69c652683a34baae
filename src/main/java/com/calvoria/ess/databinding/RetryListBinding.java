/*
 * Carries the same five views as ListScreenBinding: title and message labels, a
 * SwipeRefreshLayout, a RetryScreen and a RecyclerView, each stored once as a non-null field.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvoria.ess.custom.RetryScreen;

public abstract class RetryListBinding extends ViewDataBinding {
  @NonNull
  public final TextView lblMessage;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final SwipeRefreshLayout loScreen;

  @NonNull
  public final RetryScreen retryScreen;

  @NonNull
  public final RecyclerView rv;

  /**
   * Views come in field-name order and are stored without checks. A subclass must pass them
   * already cast and in this order, and must keep the two TextViews apart.
   */
  protected RetryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lblMessage, TextView lblTitle, SwipeRefreshLayout loScreen, RetryScreen retryScreen,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lblMessage = lblMessage;
    this.lblTitle = lblTitle;
    this.loScreen = loScreen;
    this.retryScreen = retryScreen;
    this.rv = rv;
  }
}
