/*
 * Value label formatter that shows the label of the ChartEntry attached to each chart entry, and
 * leaves zero values blank.
 */
package com.calvoria.ess.custom;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ValueLabelFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (value == 0) return "";
        // Every nonzero entry must carry a ChartEntry as its data; data of another type makes the
        // cast throw, and null data fails at getLabel.
        ChartEntry model = (ChartEntry) entry.getData();
        String label = model.getLabel();
        return label;
    }
}
