/*
 * Shared, non-final string keys naming the birthday and anniversary event kinds.
 */
package com.calvoria.ess.util;

public class EventTypes {
    public static String birthdayEvent = "birthday";
    public static String anniversaryEvent = "anniversary";
}
