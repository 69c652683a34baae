/*
 * Shared SimpleDateFormat instances, one per date or time pattern, each using the default locale
 * so that MMM month names follow the device language.
 */
package com.calvoria.ess.util;

import java.text.SimpleDateFormat;

public class DateFormats {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * A doubled quote writes a literal apostrophe, and HH in these patterns is a 24-hour field
     * from 00 to 23.
     */
    public static final SimpleDateFormat shortDate = new SimpleDateFormat("d MMM''yy"); // 22 Jan'17
    public static final SimpleDateFormat dateTime = new SimpleDateFormat("d MMM''yy, HH:mm:ss"); // 22 Jan'17, 13:21:05
    public static final SimpleDateFormat monthYear = new SimpleDateFormat("MMM, yyyy"); // Jan, 2017
    public static final SimpleDateFormat isoDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat slashDateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");


}
