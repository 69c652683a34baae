/*
 * Menu callbacks where every method has a default that passes this listener, plus any argument, to
 * a MenuHelper static method, and implementers may override each one.
 */
package com.calvoria.ess.listeners;

import android.view.MenuItem;

public interface MenuListener {
    default void onMenuItemClick(MenuItem menuItem) {
        MenuHelper.handleMenuItem(this, menuItem);
    }
    default void onMenuClosed() {
        MenuHelper.showMenu(this);
    }
    default void onTitleChanged(String title) {
        MenuHelper.showSubtitle(this, title);
    }
    default void onMessageShown(String message) {
        MenuHelper.showTitle(this, message);
    }
}
