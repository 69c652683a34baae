/*
 * Navigation callbacks keyed by an int type, where onTop and onNext default to ListenerHelper and
 * implementers must supply onPrevious.
 */
package com.calvoria.ess.listeners;

public interface IndexListener {
    default void onTop(int type) {
        ListenerHelper.notifyPrimary(this, type);
    }
    default void onNext(int type) {
        ListenerHelper.notifySecondary(this, type);
    }
    void onPrevious(int type);
}
