package com.calvoria.ess.listeners;

/**
 * Navigation callbacks; each one carries an int type chosen by the caller.
 */
public interface IndexListener {
    void onTop(int type);
    void onNext(int type);
    void onPrevious(int type);
}
