/*
 * Holds final public references to an ImageView and two TextViews for a ViewDataBinding.
 * LabelValueBinding finds these views in its layout and passes them to the protected constructor.
 */
package com.calvoria.ess.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {
    public final ImageView img;

    public final TextView tvLabel;

    public final TextView tvValue;

    protected IconLabelBinding(Object _bindingComponent, android.view.View _root,
            int _localFieldCount, ImageView img, TextView tvLabel, TextView tvValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
        this.tvLabel = tvLabel;
        this.tvValue = tvValue;
    }

}
