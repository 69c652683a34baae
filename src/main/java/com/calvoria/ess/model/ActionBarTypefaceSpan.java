/*
 * Text span that restyles the paint with the span's own typeface. It always sets fake bold, an
 * opaque grey colour and a 36-pixel size. Drawing and measuring both go through one helper, so
 * measured and drawn text agree.
 */
package com.calvoria.ess.model;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class ActionBarTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public ActionBarTypefaceSpan(String font, Typeface typeface) {
        super(font);
        this.typeface = typeface;
    }

    private static void applyTextStyle(Paint paint, Typeface typeface) {
        Typeface currentType = paint.getTypeface();
        int oldStyle = (currentType == null) ? 0 : currentType.getStyle();
        // These are the style bits the paint has now that the new typeface lacks. For example, a
        // BOLD_ITALIC paint (3) with an ITALIC typeface (2) gives 3 & ~2 = 1, so no skew is added.
        int fakeStyle = oldStyle & ~typeface.getStyle();

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setFakeBoldText(true);
        paint.setColor(Color.argb(255, 100, 100, 100));
        paint.setTextSize(36);
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTextStyle(paint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTextStyle(paint, typeface);
    }
}
