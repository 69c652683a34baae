/*
 * Builds the concrete login binding. The static table maps eight view ids to slots 1 to 8 of a
 * nine-slot array, mapBindings fills that array from the inflated tree, and the private
 * constructor passes the typed views up while keeping slot 0, the root ConstraintLayout, for
 * itself. The layout has no variables or observables, so rebinding only clears a dirty flag:
 * invalidateAll raises it and hasPendingBindings reads it.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Keys are view ids and values are slot indices in the array from mapBindings; every index must
   * stay below the count of 9 passed there.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.calvoria.ess.R.id.imgLogo, 1);
    sViewsWithIds.put(com.calvoria.ess.R.id.tvWrongCode, 2);
    sViewsWithIds.put(com.calvoria.ess.R.id.input_email, 3);
    sViewsWithIds.put(R.id.etEmail, 4);
    sViewsWithIds.put(R.id.input_passsword, 5);
    sViewsWithIds.put(R.id.etPassword, 6);
    sViewsWithIds.put(com.calvoria.ess.R.id.rplLogin, 7);
    sViewsWithIds.put(com.calvoria.ess.R.id.rplForgot, 8);
  }

  public ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes,
        sViewsWithIds));
  }

  private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Argument order follows the base constructor, not slot order: bindings[8] becomes rplForgot
    // and bindings[7] rplLogin, so each index must match the id table above.
    super(bindingComponent, root, 0, (android.widget.EditText) bindings[4],
        (android.widget.EditText) bindings[6], (android.widget.ImageView) bindings[1],
        (com.google.android.material.textfield.TextInputLayout) bindings[3],
        (com.google.android.material.textfield.TextInputLayout) bindings[5],
        (com.andexert.library.RippleView) bindings[8], (com.andexert.library.RippleView) bindings[7],
        (android.widget.TextView) bindings[2]);
    // Slot 0 is the tagged root view; clearing its tag once it is mapped and then calling
    // setRootTag tags the root with this binding, so the binding can be found from the view.
    this.rootLayout = ((ConstraintLayout) bindings[0]);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Setting the flag to 1 and requesting a rebind leaves work pending from construction on.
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
