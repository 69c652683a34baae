/*
 * Paired callbacks reporting that a value went up or down for a given type.
 */
package com.calvoria.ess.listeners;

public interface ValueListener {
    void onValueIncreased(int type);
    void onValueDecreased(int type);
}
