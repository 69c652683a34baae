/*
 * Axis label formatter that prints each value with its fraction cut toward zero, so 2.9 shows as 2
 * and -1.5 shows as -1.
 */
package com.calvoria.ess.custom;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class IntegerAxisFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return "" + (int) value;
    }
}
