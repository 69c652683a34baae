/*
 * Static targets that IndexListener's default onTop and onNext forward to, each receiving the
 * calling listener and its type.
 */
package com.calvoria.ess.listeners;

public final class ListenerHelper {

    public static void notifyPrimary(final IndexListener primary,
                                     int type) {
    }

    public static void notifySecondary(IndexListener primary,
                                       int type) {
    }
}
