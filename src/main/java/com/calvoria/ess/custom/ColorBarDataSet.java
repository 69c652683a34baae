/*
 * Bar data set that takes each bar's color from the ChartEntry attached to its entry, and falls
 * back to the accent color resource for any other entry.
 */
package com.calvoria.ess.custom;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.calvoria.ess.R;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class ColorBarDataSet extends BarDataSet {
    Context context;

    public ColorBarDataSet(List<BarEntry> yVals, String label, Context context) {
        super(yVals, label);
        this.context = context;
    }

    @Override
    public int getColor(int index) {
        // An entry with null data or data of another type fails the instanceof check and gets the
        // accent color.
        if (getEntryForIndex(index).getData() instanceof ChartEntry) {
            return ((ChartEntry) getEntryForIndex(index).getData()).getColor();
        }
        return ContextCompat.getColor(context, R.color.colorAccent);
    }
}
