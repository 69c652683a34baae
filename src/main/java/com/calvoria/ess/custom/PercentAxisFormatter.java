package com.calvoria.ess.custom;

import com.calvoria.ess.util.AppUtils;

public class PercentAxisFormatter implements c.a.a.a.e.d_2 {
    @Override
    public String a(float value, c.a.a.a.d.j entry, int dataSetIndex, c.a.a.a.j.j viewPortHandler) {
        // Only an exact 0 is left without a label, so very small values still show with "%".
        if (value == 0) return "";
        return AppUtils.formatFloat(value) + "%";
    }
}
