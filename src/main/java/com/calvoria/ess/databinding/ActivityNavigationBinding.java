/*
 * Exposes the navigation screen's drawer layout, its menu container and menu RecyclerView, plus
 * the binding of an included app bar layout typed as MainBinding, all fixed at construction. The
 * one-argument inflate passes the library's default component to the other, which inflates
 * activity_navigation with no parent.
 */
package com.calvoria.ess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoria.ess.R;

public abstract class ActivityNavigationBinding extends ViewDataBinding {
  public final MainBinding appBarNavigation;

  public final DrawerLayout drawerLayout;

  public final LinearLayout navigationMenu;

  public final RecyclerView rvMenuList;

  protected ActivityNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MainBinding appBarNavigation, DrawerLayout drawerLayout, LinearLayout navigationMenu,
      RecyclerView rvMenuList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarNavigation = appBarNavigation;
    this.drawerLayout = drawerLayout;
    this.navigationMenu = navigationMenu;
    this.rvMenuList = rvMenuList;
  }

  public static ActivityNavigationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNavigationBinding inflate(LayoutInflater inflater, Object bindingComponent
  ) {
    // With no parent and attachToParent false, the returned root is detached and the caller must
    // attach it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_navigation, null, false,
        bindingComponent);
  }
}
