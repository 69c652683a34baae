/*
 * Draws a dimmed overlay across the whole view with a transparent hole around an anchor view,
 * grown by padding on each side. The hole is a rectangle for shape type 1 and an oval for any
 * other type. dispatchDraw rebuilds the overlay bitmap only when needsRebuild is set or there is
 * no usable bitmap, then draws it at the origin. onLayout and setAnchorView set needsRebuild, so
 * the next draw cuts the hole at the anchor's current position.
 */
package app.spotlight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

@SuppressLint("ViewConstructor")
public class SpotlightView extends View {

    /**
     * Pixels added on every side of the anchor to size the hole; for example, padding 8 around a
     * 100x40 anchor gives a 116x56 hole.
     */
    private final float padding;
    private final int shapeType;
    private Bitmap overlayBitmap;
    /**
     * Starts true so the first draw builds the bitmap; drawOverlay clears it only after building a
     * bitmap of non-zero size.
     */
    private boolean needsRebuild = true;
    private View anchorView;

    /**
     * The integer resource is read on each rebuild and passed to Paint.setAlpha as the 0-255 alpha
     * of the black fill.
     */
    private static final int alphaResId = OverlayIds.secondaryId;

    SpotlightView(Context context, View anchorView, int shapeType, float padding) {
        super(context);

        // Initialize the view.
        this.anchorView = anchorView;
        this.padding = padding;
        this.shapeType = shapeType;
    }

    private void drawOverlay() {
        // Obtain the desired bitmap size for the overlay.
        int w = getMeasuredWidth(), h = getMeasuredHeight();

        // A zero-sized view cannot back a bitmap, so the rebuild is skipped and needsRebuild stays
        // true for the next draw.
        if (w > 0 && h > 0) {
            // Obtain the bitmap that will be used to draw the overlay.
            if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                overlayBitmap.recycle();
            }
            overlayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas overlayCanvas = new Canvas(overlayBitmap);

            // Obtain the desired background color of the overlay.
            RectF rect = new RectF(0, 0, w, h);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);

            paint.setAntiAlias(true);
            paint.setAlpha(getResources().getInteger(alphaResId));
            overlayCanvas.drawRect(rect, paint);

            paint.setColor(Color.TRANSPARENT);
            // SRC_OUT scales the source by the inverse of the destination alpha; with a
            // transparent source the result is zero, so pixels under the shape are cleared.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

            // Subtracting layoutRect's left and top moves the anchor's rect into this view's
            // bitmap coordinates.
            RectF anchorRect = ViewUtils.getViewRect(anchorView), layoutRect = ViewUtils.getViewRect(this);
            float extraSpace;

            RectF shape = new RectF(
                    anchorRect.left - layoutRect.left - (extraSpace = padding),
                    anchorRect.top - layoutRect.top - extraSpace,
                    anchorRect.left - layoutRect.left + anchorView.getMeasuredWidth() + padding,
                    anchorRect.top - layoutRect.top + anchorView.getMeasuredHeight() + padding
            );

            // Shape type 1 cuts out a rectangle, any other type an oval.
            if (shapeType == 1)
                overlayCanvas.drawRect(shape, paint);
            else
                overlayCanvas.drawOval(shape, paint);

            needsRebuild = false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Check if a new overlay bitmap must be created.
        if (!needsRebuild
                && overlayBitmap != null
                && !overlayBitmap.isRecycled()) {
            // Do nothing since it's not necessary.
        } else {
            // Draw a new overlay bitmap.
            drawOverlay();
        }

        // Draw the overlay bitmap.
        if (overlayBitmap != null
                && !overlayBitmap.isRecycled()) {
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean isInEditMode() {
        // Always reports edit mode.
        return true;
    }

    public View getAnchorView() {
        return anchorView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass can move the anchor relative to this view, so the next draw rebuilds the
        // overlay.
        needsRebuild = true;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        needsRebuild = true;
        invalidate();
    }

}
