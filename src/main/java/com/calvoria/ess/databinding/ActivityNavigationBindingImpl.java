/*
 * Concrete navigation binding over four slots: the root DrawerLayout at 0, the included app bar
 * binding at 1, and the menu container and list at 2 and 3. The nested binding is registered as
 * contained. executeBindings, hasPendingBindings and invalidateAll each handle this binding's own
 * flag and then forward to that nested binding.
 */
package com.calvoria.ess.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.R;

public class ActivityNavigationBindingImpl extends ActivityNavigationBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The view in slot 0 includes the app_bar_navigation layout, and its binding lands in slot 1;
    // the name, slot and layout arrays are parallel.
    sIncludes.setIncludes(0, new String[] {"app_bar_navigation"}, new int[] {1}, new int[] {R.layout.app_bar_navigation});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.navigationmenu, 2);
    sViewsWithIds.put(R.id.rvMenuList, 3);
  }

  public ActivityNavigationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes,
        sViewsWithIds));
  }

  private ActivityNavigationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 1, (com.calvoria.ess.databinding.MainBinding) bindings[1],
        (androidx.drawerlayout.widget.DrawerLayout) bindings[0],
        (android.widget.LinearLayout) bindings[2],
        (androidx.recyclerview.widget.RecyclerView) bindings[3]);
    this.setContainedBinding(appBarNavigation);
    this.drawerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
    // The included binding applies its pending work in the same pass, after this binding's flag is
    // cleared.
    ViewDataBinding.executeBindingsOn(appBarNavigation);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    // Reports pending work if either this binding or the included one still has some.
    if (appBarNavigation.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 (value 2) is this binding's flag here; any nonzero value counts as pending.
      mDirtyFlags = 2L;
    }
    appBarNavigation.invalidateAll();
    requestRebind();
  }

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
