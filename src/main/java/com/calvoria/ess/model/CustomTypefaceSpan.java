/*
 * Text span that applies the given typeface at a fixed 30-pixel size in both the measure and draw
 * passes. It fakes bold or italic only when the paint's current style asks for one that the
 * typeface lacks.
 */
package com.calvoria.ess.model;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String font, Typeface typeface) {
        super(font);
        this.typeface = typeface;
    }

    private static void applyFontStyle(Paint paint, Typeface typeface) {
        Typeface currentType = paint.getTypeface();
        int oldStyle = (currentType == null) ? 0 : currentType.getStyle();
        // For example, a BOLD paint (1) with a NORMAL typeface gives 1 & ~0 = 1, so fake bold is
        // set. With a BOLD typeface the result is 0 and nothing is faked.
        int fakeStyle = oldStyle & ~typeface.getStyle();

        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTextSize(30);
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyFontStyle(paint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyFontStyle(paint, typeface);
    }
}
