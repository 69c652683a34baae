/*
 * Single callback that delivers a String message when the text changes.
 */
package com.calvoria.ess.listeners;

public interface TextListener {
    void onTextChanged(String message);
}
