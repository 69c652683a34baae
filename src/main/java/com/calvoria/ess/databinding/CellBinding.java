/*
 * Holds final references to a cell layout's AppInfoCell and its LinearLayout container. It has the
 * same fields and constructor shape as AppInfoCellBinding, so a subclass supplies both views
 * during construction.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.custom.appinfo.AppInfoCell;

public abstract class CellBinding extends ViewDataBinding {
  @NonNull
  public final AppInfoCell cell;

  @NonNull
  public final LinearLayout cellLayout;

  protected CellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppInfoCell cell, LinearLayout cellLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cell = cell;
    this.cellLayout = cellLayout;
  }
}
