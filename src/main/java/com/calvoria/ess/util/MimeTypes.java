/*
 * Lowercases the extension before asking MimeTypeMap, so "PDF" and "pdf" give the same type; null
 * gives null.
 */
package com.calvoria.ess.util;

import android.webkit.MimeTypeMap;

/**
 * MIME type of a file extension (without the dot), as the platform's MimeTypeMap knows it.
 */
public class MimeTypes {

    /**
     * Returns the MIME type for the extension, or null when it is unknown.
     */
    public static String lookup(String extension) {
        if (extension == null)
            return null;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
