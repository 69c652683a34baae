package com.calvoria.ess.custom;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.calvoria.ess.R;

import java.util.List;

/**
 * Bar data set whose bar colours come from the ChartEntry attached to each entry.
 */
public class ColorBarDataSet extends c.a.a.a.d.b_2 {
    Context context;

    public ColorBarDataSet(List<c.a.a.a.d.c_2> yVals, String label, Context context) {
        super(yVals, label);
        this.context = context;
    }

    /**
     * Entries without a ChartEntry, including null, fall back to colorAccent.
     */
    @Override
    public int r0(int index) {
        if (l0(index).a() instanceof ChartEntry) {
            return ((ChartEntry) l0(index).a()).getColor();
        }
        return ContextCompat.getColor(context, R.color.colorAccent);
    }
}
