package com.calvoria.ess.listeners;

import android.view.MenuItem;

/**
 * Callbacks for item clicks, closing the menu, title changes and shown messages.
 */
public interface MenuListener {
    void onMenuItemClick(MenuItem menuItem);
    void onMenuClosed();
    void onTitleChanged(String title);
    void onMessageShown(String message);
}
