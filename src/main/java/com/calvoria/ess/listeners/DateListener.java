/*
 * Callback for date changes, where onDaySelected defaults to SelectionHelper.selectItem with this
 * listener.
 */
package com.calvoria.ess.listeners;

import java.util.Calendar;

public interface DateListener {
    default void onDaySelected(int source) {
        SelectionHelper.selectItem(this, source);
    }
    void onDateChanged(int source, Calendar date);
}
