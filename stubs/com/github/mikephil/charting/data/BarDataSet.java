// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The bars of one series. */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
