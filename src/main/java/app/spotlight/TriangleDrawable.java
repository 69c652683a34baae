/*
 * Fills a triangle in the arrow color inside the drawable's bounds, pointing up, down, left or
 * right according to shapeType. The path is rebuilt on every bounds change, and draw also builds
 * it if it does not exist yet. setAlpha, setColor and setColorFilter act only on the paint.
 * getOpacity derives its result from that paint's alpha and filter.
 */
package app.spotlight;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.NonNull;

/**
 * Triangle drawable pointing in one of four directions, chosen by the shape type.
 */
public class TriangleDrawable extends ColorDrawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shapeType;
    private final int backgroundColor = 0;
    private Path path;

    TriangleDrawable(int arrowColor, int shapeType) {
        super();
        paint.setColor(arrowColor);
        this.shapeType = shapeType;
    }

    /**
     * Coordinates run from 0 to width and 0 to height, ignoring bounds.left and top. Integer
     * division places the apex: width 25 puts it at x=12. A shapeType outside 0-3 adds no lines,
     * which leaves an empty closed path.
     */
    private synchronized void buildPath(Rect bounds) {

        path = new Path();

        switch (shapeType) {
            case 3: { // pointing down
                path.moveTo(0, 0);
                path.lineTo(bounds.width() / 2, bounds.height());
                path.lineTo(bounds.width(), 0);
                path.lineTo(0, 0);
            }
            break;

            case 1: { // pointing up
                path.moveTo(0, bounds.height());
                path.lineTo(bounds.width() / 2, 0);
                path.lineTo(bounds.width(), bounds.height());
                path.lineTo(0, bounds.height());
            }
            break;

            case 2: { // pointing right
                path.moveTo(0, 0);
                path.lineTo(bounds.width(), bounds.height() / 2);
                path.lineTo(0, bounds.height());
                path.lineTo(0, 0);
            }
            break;

            case 0: { // pointing left
                path.moveTo(bounds.width(), bounds.height());
                path.lineTo(0, bounds.height() / 2);
                path.lineTo(bounds.width(), 0);
                path.lineTo(bounds.width(), bounds.height());
            }
            break;
        }

        path.close();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawColor(backgroundColor);
        // The path is still null if the bounds never changed, so draw builds it from the current
        // bounds.
        if (path == null) {
            buildPath(getBounds());
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public int getOpacity() {
        if (paint.getColorFilter() != null) {
            return PixelFormat.TRANSLUCENT;
        }

        // The top byte of the ARGB color is its alpha: 255 reports opaque, 0 reports transparent,
        // and anything else reports translucent.
        switch (paint.getColor() >>> 24) {
            case 255:
                return PixelFormat.OPAQUE;
            case 0:
                return PixelFormat.TRANSPARENT;
        }
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Rebuilding here keeps the triangle matched to the new width and height.
        buildPath(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColor(int arrowColor) {
        paint.setColor(arrowColor);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }


}
