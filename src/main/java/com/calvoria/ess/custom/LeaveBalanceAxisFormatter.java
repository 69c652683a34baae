/*
 * Turns x-axis values of a leave balance bar chart into leave codes, reading a reversed copy of
 * the balances so that list positions line up with the bars.
 */
package com.calvoria.ess.custom;

import com.calvoria.ess.model.LeaveBalance;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeaveBalanceAxisFormatter implements IAxisValueFormatter {
    List<LeaveBalance> leaveBalances;

    public LeaveBalanceAxisFormatter(List<LeaveBalance> balances) {
        // The balances are copied before reversing, so the caller's list keeps its order.
        leaveBalances = new ArrayList<>();
        leaveBalances.addAll(balances);
        Collections.reverse(leaveBalances);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Entries sit every 3 units from x = 3; 0 and size * 3 + 1 are the axis ends
        if (value == 0 || value == (leaveBalances.size() * 3 + 1)) return "";
        // For example, with three balances x = 6 gives 6 / 3 - 1 = 1, the second item of the
        // reversed list; x = 7 and x = 8 also give 1.
        int index = ((int) (value) / 3) - 1;
        if (index < 0 || index >= leaveBalances.size())
            return "";
        return leaveBalances.get(index).getLeaveCode();
    }
}
