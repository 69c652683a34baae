/*
 * Holds final, non-null references to a cell layout's AppInfoCell and its LinearLayout container,
 * so callers reach both views without looking them up.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.custom.appinfo.AppInfoCell;

public abstract class AppInfoCellBinding extends ViewDataBinding {
  @NonNull
  public final AppInfoCell cell;

  @NonNull
  public final LinearLayout cellLayout;

  /**
   * Subclasses pass views already found in the inflated tree, and the base class keeps the root
   * view.
   */
  protected AppInfoCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppInfoCell cell, LinearLayout cellLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cell = cell;
    this.cellLayout = cellLayout;
  }
}
