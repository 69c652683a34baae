/*
 * Holds final public references to five HolidayCell views and their LinearLayout for a
 * ViewDataBinding. A subclass such as HolidayRowBinding looks the views up and hands them to the
 * protected constructor.
 */
package com.calvoria.ess.databinding;

import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.custom.holiday.HolidayCell;

public abstract class HolidayGridBinding extends ViewDataBinding {
    public final HolidayCell cell1;

    public final HolidayCell cell2;

    public final HolidayCell cell3;

    public final HolidayCell cell4;

    public final HolidayCell cell5;

    public final LinearLayout rootLayout;

    /**
     * _localFieldCount passes straight to ViewDataBinding and sets how many observable fields it
     * can track.
     */
    protected HolidayGridBinding(Object _bindingComponent, android.view.View _root,
            int _localFieldCount, HolidayCell cell1, HolidayCell cell2, HolidayCell cell3,
            HolidayCell cell4, HolidayCell cell5, LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cell1 = cell1;
        this.cell2 = cell2;
        this.cell3 = cell3;
        this.cell4 = cell4;
        this.cell5 = cell5;
        this.rootLayout = rootLayout;
    }

}
