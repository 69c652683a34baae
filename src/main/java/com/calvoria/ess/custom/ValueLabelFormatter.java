package com.calvoria.ess.custom;

public class ValueLabelFormatter implements c.a.a.a.e.d_2 {
    @Override
    public String a(float value, c.a.a.a.d.j entry, int dataSetIndex, c.a.a.a.j.j viewPortHandler) {
        // Bars with a value of exactly 0 get no label.
        if (value == 0) return "";
        // The cast throws ClassCastException unless the held object is a ChartEntry.
        ChartEntry model = (ChartEntry) entry.a();
        String label = model.getLabel();
        return label;
    }
}
