/*
 * Typed holder for a list screen with a retry view: title and message labels, a
 * SwipeRefreshLayout, a RetryScreen and a RecyclerView, each stored once by the protected
 * constructor. Subclasses pass views already cast to these types, and ViewDataBinding receives the
 * component, root and local field count first.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvoria.ess.custom.RetryScreen;

public abstract class ContentRetryListBinding extends ViewDataBinding {
  public final TextView lblMessage;

  public final TextView lblTitle;

  public final SwipeRefreshLayout swipeRefresh;

  public final RetryScreen retryScreen;

  public final RecyclerView rvContent;

  protected ContentRetryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lblMessage, TextView lblTitle, SwipeRefreshLayout swipeRefresh,
      RetryScreen retryScreen, RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lblMessage = lblMessage;
    this.lblTitle = lblTitle;
    this.swipeRefresh = swipeRefresh;
    this.retryScreen = retryScreen;
    this.rvContent = rvContent;
  }
}
