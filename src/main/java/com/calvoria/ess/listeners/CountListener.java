/*
 * Single callback that passes the new count to whoever implements it.
 */
package com.calvoria.ess.listeners;

public interface CountListener {
    void onCountChanged(int count);
}
