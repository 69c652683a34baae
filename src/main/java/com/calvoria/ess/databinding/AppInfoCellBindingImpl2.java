/*
 * Binds the app info cell layout. mapBindings fills a two-slot array with the tagged root
 * LinearLayout at 0 and the view with id cell at 1, and the constructor passes both to the base
 * class. There are no variables, so executeBindings only clears the dirty flag that invalidateAll
 * sets to 1 and that hasPendingBindings tests against zero.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class AppInfoCellBindingImpl2 extends AppInfoCellBinding2 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cell, 1);
  }

  public AppInfoCellBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes,
        sViewsWithIds));
  }

  private AppInfoCellBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.calvoria.ess.custom.appinfo.AppInfoCell) bindings[1],
        (android.widget.LinearLayout) bindings[0]);
    // Clears the root's lookup tag, then setRootTag tags the root with this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll call then replaces that value with
   * 1.
   */
  private long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so no BR id is bound here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered.
    return false;
  }
}
