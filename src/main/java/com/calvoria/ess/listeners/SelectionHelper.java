/*
 * Static target of DateListener's default onDaySelected, receiving that listener and its source.
 */
package com.calvoria.ess.listeners;

public final class SelectionHelper {

    public static void selectItem(final DateListener listener,
                                  final int source) {
    }

}
