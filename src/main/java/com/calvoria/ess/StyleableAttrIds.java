package com.calvoria.ess;

/**
 * Attribute id arrays for the custom views' obtainStyledAttributes calls (in place of R.styleable).
 * The position of each id is the case number the view's switch reads, and the ids ascend in
 * that order as obtainStyledAttributes requires (res/values/attrs.xml declares them in this order).
 */
public final class StyleableAttrIds {

    /** MyselfCell: 0 icon, 1 label, 2 value. */
    public static final int[] MyselfCell = {R.attr.myselfIcon, R.attr.myselfLabel, R.attr.myselfValue};

    /** AppInfoCell: 0 showIcon, 1 showLabel, 2 showCount. */
    public static final int[] attrSet20 = {R.attr.showIcon, R.attr.showLabel, R.attr.showCount};

    /** MyLegend: 0 color, 1 label, 2 value. */
    public static final int[] legendAttrs = {R.attr.legendColor, R.attr.legendLabel, R.attr.legendValue};

    /** MySpinner and MySpinnerFull: 0 hint. */
    public static final int[] spinnerAttrs = {R.attr.spinnerHint};

    /** LeaveCell: 0 closing, 1 consumed, 2 opening, 3 type. */
    public static final int[] LeaveCell = {R.attr.leaveClosing, R.attr.leaveConsumed, R.attr.leaveOpening, R.attr.leaveType};
}
