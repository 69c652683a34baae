/*
 * Holds final public references to a CircleImageView, a RippleView and three TextViews for a
 * ViewDataBinding. CalendarDayBinding resolves them and keeps the root in its own field, since
 * none is declared here.
 */
package com.calvoria.ess.databinding;

import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.andexert.library.RippleView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileItemBinding extends ViewDataBinding {
    public final CircleImageView imgHoliday;

    public final RippleView rpl;

    public final TextView tvDate;

    public final TextView tvDay;

    public final TextView tvMonth;

    /**
     * Stores each argument as passed, null included.
     */
    protected ProfileItemBinding(Object _bindingComponent, android.view.View _root,
            int _localFieldCount, CircleImageView imgHoliday, RippleView rpl, TextView tvDate, TextView tvDay,
            TextView tvMonth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgHoliday = imgHoliday;
        this.rpl = rpl;
        this.tvDate = tvDate;
        this.tvDay = tvDay;
        this.tvMonth = tvMonth;
    }

}
