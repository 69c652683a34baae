/*
 * setDefaultFont loads a typeface from the assets, and replaceFont writes it by reflection into
 * the static field of Typeface with the given name.
 */
package com.calvoria.ess.custom;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces (DEFAULT, MONOSPACE, SERIF, SANS_SERIF) with a
 * font loaded from the app's assets, so views that use that default face show the app font.
 */
public class FontHelper {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetPath) {
        final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetPath);
        replaceFont(staticTypefaceFieldName, regular);
    }

    protected static void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // The target is null because the field is static; an unknown field name is only
            // printed, and the default face stays as it was.
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
