/*
 * Exposes the main screen's app bar and toolbar, plus the nested ContentNavigationBinding of an
 * included layout. Callers reach the inner frame and progress bar through contentNavigation.
 */
package com.calvoria.ess.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class MainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ContentNavigationBinding contentNavigation;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The local field count passed through here covers the nested binding as well as any observed
   * fields.
   */
  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ContentNavigationBinding contentNavigation, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.contentNavigation = contentNavigation;
    this.toolbar = toolbar;
  }
}
