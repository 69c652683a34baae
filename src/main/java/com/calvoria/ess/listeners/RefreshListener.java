/*
 * Single no-argument callback, onRetry, that implementers use to react to a retry.
 */
package com.calvoria.ess.listeners;

public interface RefreshListener {
    void onRetry();
}
