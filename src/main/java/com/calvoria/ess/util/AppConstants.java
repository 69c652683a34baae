/*
 * Shared app-wide strings for a code file name, a company name and a log tag, all non-final.
 */
package com.calvoria.ess.util;

public class AppConstants {

    public static String codeFileName = "ESSCode.txt";
    public static String companyName = "Acme";
    public static String logTag = "ESSLOG";
}
