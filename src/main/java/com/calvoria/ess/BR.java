/*
 * Holds the single binding id, 0, which the base mapper names _all.
 */
package com.calvoria.ess;

/**
 * Data binding variable ids. The layouts declare no variables, so only _all (every variable) exists.
 */
public class BR {
    public static final int _all = 0;
}
