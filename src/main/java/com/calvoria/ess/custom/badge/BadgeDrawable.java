/*
 * Draws a red filled circle with a white bold count in the top-right part of its bounds, for use
 * as one layer of an icon. setCount picks the text and its size, decides whether the badge shows,
 * and asks for a redraw. draw then sizes the circle from the current bounds and centers the text
 * in it. Nothing is drawn until setCount is called with a count above zero.
 */
package com.calvoria.ess.custom.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class BadgeDrawable extends Drawable {
    private Paint textPaint, circlePaint;
    private float textSize;
    /**
     * Base text size in pixels; counts above 99 use 80 percent of it, which is 12.8.
     */
    private float defaultTextSize = 16;
    private Rect textBounds;
    private String text;
    private boolean visible;

    public BadgeDrawable(Context context) {
        super();
        text = "";
        visible = false;
        textBounds = new Rect();
        circlePaint = new Paint();
        circlePaint.setColor(0xFFFF0000);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(int count) {
        // Counts above 99 are capped to the three-character "99+" and drawn smaller so it fits the
        // same circle.
        if (count > 99) {
            text = "99+";
            textSize = defaultTextSize * 0.8f;
        } else {
            text = Integer.toString(count);
            textSize = defaultTextSize;
        }

        textPaint.setTextSize(textSize);
        // Zero or negative counts still set their text but hide the badge.
        visible = count > 0;
        // invalidateSelf asks the Drawable's callback to redraw it with the new text.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }

        Rect bounds = getBounds();

        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge in the top-right quadrant of the icon.
        float radius = ((Math.min(width, height) / 1.65f) - 1) / 2;

        // With 48 by 48 bounds the radius is ((48 / 1.65) - 1) / 2, about 14.05, so the center
        // lands at about (32.95, 15.05), one pixel in from the right and top edges.
        float centerX = width - radius - 1;
        float centerY = radius + 1;

        // Draw badge circle.
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        // Draw badge count text inside the circle.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textHeight = textBounds.bottom - textBounds.top;
        // drawText takes a baseline, so putting it half the measured text height below the circle
        // center centers the glyphs vertically, while Align.CENTER centers them on centerX.
        float textY = centerY + (textHeight / 2f);

        canvas.drawText(text, centerX, textY, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
