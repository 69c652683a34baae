/*
 * Concrete binding for the retry list layout. Five ids map to slots 1 to 5 of a six-slot array
 * filled by mapBindings, and the root ConstraintLayout at slot 0 is kept privately. The
 * constructor passes the other five views up in the base class's parameter order. State is one
 * dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears it and
 * hasPendingBindings checks it.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class ContentRetryListBindingImpl extends ContentRetryListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 2 (id loScreen) becomes swipeRefresh and slot 5 (id rv) becomes rvContent in the super
    // call, so those field names differ from their view ids.
    sViewsWithIds.put(R.id.retryScreen, 1);
    sViewsWithIds.put(R.id.loScreen, 2);
    sViewsWithIds.put(R.id.lblMessage, 3);
    sViewsWithIds.put(R.id.lblTitle, 4);
    sViewsWithIds.put(R.id.rv, 5);
  }

  public ContentRetryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
        sViewsWithIds));
  }

  private ContentRetryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Labels come from slots 3 and 4, the refresh container from 2 and the retry screen from 1; a
    // view whose layout type differs from its cast throws ClassCastException here.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[4],
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2],
        (com.calvoria.ess.custom.RetryScreen) bindings[1],
        (androidx.recyclerview.widget.RecyclerView) bindings[5]);
    this.rootLayout = ((ConstraintLayout) bindings[0]);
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

  private long mDirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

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
