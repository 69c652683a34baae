package com.calvoria.ess.custom;

public class IntegerAxisFormatter implements c.a.a.a.e.c_2 {
    @Override
    public String a(float value, c.a.a.a.c.a axis) {
        // The cast truncates toward zero, for example 2.9 gives "2" and -1.5 gives "-1".
        return "" + (int) value;
    }
}
