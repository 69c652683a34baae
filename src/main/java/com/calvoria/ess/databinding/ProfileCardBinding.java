/*
 * Holds final public references to the ten views of a card layout, including its RelativeLayout
 * root, for a ViewDataBinding. BirthdayCardBinding resolves them from its mapped array and passes
 * them to the protected constructor, which stores each one unchanged. Here the root is a field of
 * the base class, so a subclass needs no private copy of it.
 */
package com.calvoria.ess.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileCardBinding extends ViewDataBinding {
    public final ImageView imgFooterAnniversary;

    public final ImageView imgFooterBirthday;

    public final ImageView imgHeader;

    public final CircleImageView imgProfile;

    public final LinearLayout loCancel;

    public final LinearLayout loMain;

    public final RelativeLayout rootLayout;

    public final TextView tvMessage;

    public final TextView tvName;

    public final TextView tvTitle;

    /**
     * Parameters are in alphabetical field order, so rootLayout, which BirthdayCardBinding fills
     * from slot 0, is the seventh argument.
     */
    protected ProfileCardBinding(Object _bindingComponent, android.view.View _root,
            int _localFieldCount, ImageView imgFooterAnniversary, ImageView imgFooterBirthday,
            ImageView imgHeader, CircleImageView imgProfile, LinearLayout loCancel,
            LinearLayout loMain, RelativeLayout rootLayout, TextView tvMessage, TextView tvName,
            TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgFooterAnniversary = imgFooterAnniversary;
        this.imgFooterBirthday = imgFooterBirthday;
        this.imgHeader = imgHeader;
        this.imgProfile = imgProfile;
        this.loCancel = loCancel;
        this.loMain = loMain;
        this.rootLayout = rootLayout;
        this.tvMessage = tvMessage;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
    }

}
