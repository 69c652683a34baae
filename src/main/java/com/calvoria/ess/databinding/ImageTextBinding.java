/*
 * Holds final public references to an ImageView plus the tvQty and tvType TextViews for a
 * ViewDataBinding. QuantityItemBinding looks them up and passes them to the protected constructor.
 */
package com.calvoria.ess.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final ImageView img;

    public final TextView tvQty;

    public final TextView tvType;

    protected ImageTextBinding(Object _bindingComponent, android.view.View _root,
            int _localFieldCount, ImageView img, TextView tvQty, TextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
        this.tvQty = tvQty;
        this.tvType = tvType;
    }

}
