/*
 * Receives menu item clicks; MenuAdapter calls it only for leaf rows.
 */
package com.calvoria.ess.custom.menu;

public interface MenuItemListener {
    void onMenuItemClick(MenuItem2 item);
}
