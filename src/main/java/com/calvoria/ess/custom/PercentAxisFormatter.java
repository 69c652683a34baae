/*
 * Value label formatter that formats each bar value with AppUtils.formatFloat, adds a percent
 * sign, and leaves zero values blank.
 */
package com.calvoria.ess.custom;

import com.calvoria.ess.util.AppUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PercentAxisFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // An exact zero gives an empty label, so empty bars show no text.
        if (value == 0) return "";
        return AppUtils.formatFloat(value) + "%";
    }
}
