package com.calvoria.ess.listeners;

import java.util.Calendar;

/**
 * onDaySelected passes no date; onDateChanged also passes the new Calendar.
 */
public interface DateListener {
    void onDaySelected(int source);
    void onDateChanged(int source, Calendar date);
}
