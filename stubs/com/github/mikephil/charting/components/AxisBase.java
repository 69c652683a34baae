// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** An axis: its range, label spacing and count, formatter, and which of line, grid and labels are drawn. */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean customAxisMin;
    private boolean customAxisMax;
    private float axisMinimum;
    private float axisMaximum;

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public boolean hasCustomAxisMinimum() {
        return customAxisMin;
    }

    public boolean hasCustomAxisMaximum() {
        return customAxisMax;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    /** With force, exactly count labels spread evenly from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        // Kept as given here; MPAndroidChart clamps the count to 2 through 25 when it is set.
        labelCount = count;
        forceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label of value: through the formatter, else the value itself without a needless ".0". */
    public String getFormattedLabel(float value) {
        // With no formatter the bare value is printed, such as 2.5 or 3; MPAndroidChart falls back
        // to a default formatter whose decimals depend on the axis range.
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** The positions that get a label, for an axis running from min to max. */
    public float[] getLabelPositions(float min, float max) {
        int count = Math.max(labelCount, 2);
        if (forceLabels) {
            float[] positions = new float[count];
            for (int i = 0; i < count; i++) positions[i] = min + i * (max - min) / (count - 1);
            return positions;
        }
        // The step stays unrounded: 0 to 7 with 6 labels gives 0, 1.4, 2.8, 4.2, 5.6 and 7,
        // whereas MPAndroidChart rounds the interval first.
        float step = (max - min) / (count - 1);
        if (granularityEnabled && step < granularity) step = granularity;
        if (step <= 0) return new float[]{min};
        float first = (float) Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step) + 1;
        float[] positions = new float[Math.max(n, 0)];
        for (int i = 0; i < positions.length; i++) positions[i] = first + i * step;
        return positions;
    }
}
