/*
 * Callbacks for a chosen int type and for a change between two types.
 */
package com.calvoria.ess.listeners;

public interface ChoiceListener {
    void onChoiceSelected(int type);
    void onChoiceChanged(int previousType, int currentType);
}
