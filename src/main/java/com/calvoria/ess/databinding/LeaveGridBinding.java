/*
 * Holds final public references to four LeaveCell views and two LinearLayouts, layoutTop and
 * layoutBottom, for a ViewDataBinding. A subclass resolves these views and passes them to the
 * protected constructor.
 */
package com.calvoria.ess.databinding;

import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.calvoria.ess.custom.leave.LeaveCell;

public abstract class LeaveGridBinding extends ViewDataBinding {
    public final LeaveCell cell1;

    public final LeaveCell cell2;

    public final LeaveCell cell3;

    public final LeaveCell cell4;

    public final LinearLayout layoutTop;

    public final LinearLayout layoutBottom;

    /**
     * Only stores its arguments; a null view passed in stays null in the matching field.
     */
    protected LeaveGridBinding(Object _bindingComponent, android.view.View _root,
            int _localFieldCount, LeaveCell cell1, LeaveCell cell2, LeaveCell cell3,
            LeaveCell cell4, LinearLayout layoutTop, LinearLayout layoutBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cell1 = cell1;
        this.cell2 = cell2;
        this.cell3 = cell3;
        this.cell4 = cell4;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
    }

}
