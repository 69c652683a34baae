/*
 * Turns x-axis values of a pending application bar chart into application type labels, reading a
 * reversed copy of the list so that list positions line up with the bars.
 */
package com.calvoria.ess.custom;

import com.calvoria.ess.model.PendingAppInfo;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PendingAppAxisFormatter implements IAxisValueFormatter {
    List<PendingAppInfo> pendingApps;

    public PendingAppAxisFormatter(List<PendingAppInfo> pendingAppInfos) {
        pendingApps = new ArrayList<>();
        // The list is copied before reversing, so the caller's list keeps its order.
        pendingApps.addAll(pendingAppInfos);
        Collections.reverse(pendingApps);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Entries sit every 3 units from x = 3; 0 and size * 3 + 1 are the axis ends
        if (value == 0 || value == (pendingApps.size() * 3 + 1)) return "";
        // For example, with four items x = 12 gives 12 / 3 - 1 = 3, the last item of the reversed
        // list; x = 13 also gives 3.
        int index = ((int) (value) / 3) - 1;
        if (index < 0 || index >= pendingApps.size())
            return "";
        return pendingApps.get(index).getAppType();
    }

}
