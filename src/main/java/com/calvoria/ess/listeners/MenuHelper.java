/*
 * Static handlers that MenuListener's default methods forward to, each taking the listener as its
 * first argument, where handleMenuItem also gets the clicked item and showTitle and showSubtitle
 * get a text.
 */
package com.calvoria.ess.listeners;

import android.view.MenuItem;

public final class MenuHelper {

    public static void showMenu(final MenuListener listener) {
    }

    public static void handleMenuItem(final MenuListener listener,
                                      final MenuItem menuItem) {
    }

    public static void showTitle(final MenuListener listener,
                                 final String title) {
    }

    public static void showSubtitle(final MenuListener listener,
                                    final String subtitle) {
    }
}
