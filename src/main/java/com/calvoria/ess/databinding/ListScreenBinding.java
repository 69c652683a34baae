/*
 * Gives a list screen's title and message labels, its swipe-to-refresh container, a RetryScreen
 * and a RecyclerView as non-null fields. Each field is set once by a subclass constructor.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvoria.ess.custom.RetryScreen;

public abstract class ListScreenBinding extends ViewDataBinding {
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
   * Parameters are in field-name order. The subclass maps each one from its own binding slot
   * before calling here, and the two TextViews must not be swapped.
   */
  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
