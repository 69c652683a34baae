/*
 * Holds an app info cell layout's two views, the AppInfoCell and its LinearLayout root, set once
 * by a protected constructor that subclasses call with views already found.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.custom.appinfo.AppInfoCell;

public abstract class AppInfoCellBinding2 extends ViewDataBinding {
  public final AppInfoCell cell;

  public final LinearLayout rootLayout;

  protected AppInfoCellBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppInfoCell cell, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cell = cell;
    this.rootLayout = rootLayout;
  }
}
