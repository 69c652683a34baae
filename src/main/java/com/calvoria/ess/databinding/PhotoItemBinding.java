/*
 * Holds final public references to eight views for a ViewDataBinding: two ImageViews, two
 * RelativeLayouts, a RippleView and three TextViews. PhotoLogoutBinding looks them up by id and
 * passes them through the protected constructor, which stores each one unchanged.
 */
package com.calvoria.ess.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.andexert.library.RippleView;

public abstract class PhotoItemBinding extends ViewDataBinding {
    public final ImageView imgPhoto;

    public final RelativeLayout loPhoto;

    public final RelativeLayout loPhotoName;

    public final RippleView rplLogout;

    public final TextView tvAcId;

    public final TextView tvImageName;

    public final TextView tvName;

    public final ImageView waveWater;

    /**
     * Parameters run alphabetically by field name, so a subclass must pass its mapped slots in
     * this order, not in slot order.
     */
    protected PhotoItemBinding(Object _bindingComponent, android.view.View _root,
            int _localFieldCount, ImageView imgPhoto, RelativeLayout loPhoto, RelativeLayout loPhotoName,
            RippleView rplLogout, TextView tvAcId, TextView tvImageName, TextView tvName,
            ImageView waveWater) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgPhoto = imgPhoto;
        this.loPhoto = loPhoto;
        this.loPhotoName = loPhotoName;
        this.rplLogout = rplLogout;
        this.tvAcId = tvAcId;
        this.tvImageName = tvImageName;
        this.tvName = tvName;
        this.waveWater = waveWater;
    }

}
