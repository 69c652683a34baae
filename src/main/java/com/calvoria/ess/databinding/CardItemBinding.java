/*
 * Holds typed references to the five views of a card item layout, so callers reach them as fields
 * instead of looking them up by id. A subclass supplies the views, and the base ViewDataBinding
 * manages the root and rebinding.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.andexert.library.RippleView;

public abstract class CardItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RippleView rpl;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvType;

  /**
   * The views come in field-name order. The subclass picks each one from its own slot before
   * calling here.
   */
  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView img, RippleView rpl, TextView tvQty, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.img = img;
    this.rpl = rpl;
    this.tvQty = tvQty;
    this.tvType = tvType;
  }
}
