/*
 * Callbacks for a chosen Calendar date and for clearing that selection.
 */
package com.calvoria.ess.listeners;

import java.util.Calendar;

public interface DateSelectionListener {

    void onDateSelected(Calendar selectedDate);
    void onCleared();
}
