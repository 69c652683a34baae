/*
 * Callbacks for setting a range at a position for a type, and for clearing it.
 */
package com.calvoria.ess.listeners;

public interface PairListener {
    void onRangeSet(int position, int type);
    void onRangeCleared(int type);
}
