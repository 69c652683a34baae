/*
 * Exposes a menu layout's views as final fields: three ImageViews, a RelativeLayout, a RippleView,
 * a RecyclerView and a TextView. A subclass constructor supplies all of them once, in a fixed
 * order.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;

public abstract class MenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final ImageView notifyImage;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final RippleView menuRipple;

  @NonNull
  public final RecyclerView subMenuList;

  @NonNull
  public final TextView menuName;

  /**
   * The three ImageView parameters come first, in arrow, menu, notify order. Passing them in
   * another order still compiles and binds the wrong image to each field.
   */
  protected MenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImage, ImageView menuImage, ImageView notifyImage, RelativeLayout menuLayout,
      RippleView menuRipple, RecyclerView subMenuList, TextView menuName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.menuImage = menuImage;
    this.notifyImage = notifyImage;
    this.menuLayout = menuLayout;
    this.menuRipple = menuRipple;
    this.subMenuList = subMenuList;
    this.menuName = menuName;
  }
}
