/*
 * Two fixed validation strings, where emptyMessage is typed Object and invalidEmailMessage is
 * typed CharSequence.
 */
package com.calvoria.ess.util;

public class ValidationMessages {
    public static final Object emptyMessage = "can't be empty";
    public static final CharSequence invalidEmailMessage = "Invalid email id";
}
