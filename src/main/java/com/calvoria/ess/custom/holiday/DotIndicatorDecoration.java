/*
 * Draws a row of page dots under a RecyclerView and tracks its horizontal scroll. Every item gets
 * a bottom offset, and one dim dot per adapter item is drawn, centered in that strip. A colored
 * dot is painted on top and slides between dots in step with how far the first visible item has
 * moved off the left edge. onDrawOver needs the parent to have an adapter and a
 * LinearLayoutManager.
 */
package com.calvoria.ess.custom.holiday;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DotIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final int bottomPadding;

    private float strokeWidth;
    private float dotDiameter;
    private float dotSpacing;
    private final Paint paint;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Sizes below are dp turned into pixels with the system display density; at density 2 the 16dp
     * padding is 32px.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;
    private int activeColor = 0xDE59BA47;
    private int inactiveColor = 0x33000000;

    public DotIndicatorDecoration(int activeColor) {
        bottomPadding = (int) (16f * density);
        strokeWidth = 4f * density;
        dotDiameter = 2f * density;
        dotSpacing = 8f * density;

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        // Dots are stroked, not filled: a 1dp radius circle with a 4dp stroke centered on its
        // outline covers about 6dp across.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        this.activeColor = activeColor;
    }

    private void drawActiveDot(Canvas c, float dotCenterX, float dotCenterY, int itemPosition, float offset) {
        paint.setColor(activeColor);

        float gap = dotDiameter + dotSpacing;

        if (offset == 0) {
            drawDot(c, dotCenterX + gap * itemPosition, dotCenterY, dotDiameter / 2f);
        } else {
            // offset times diameter plus offset times spacing is offset times one gap, so an
            // offset of 1 would reach the next dot's position.
            drawDot(c, dotCenterX + gap * itemPosition + (dotDiameter * offset + dotSpacing * offset), dotCenterY, dotDiameter / 2f);
        }
    }

    private void drawInactiveDots(Canvas c, float leftDotCenterX, float dotCenterY, int itemCount) {
        paint.setColor(inactiveColor);
        float gap = dotDiameter + dotSpacing;
        for (int i = 0; i < itemCount; i++) {
            // Dot i is centered at the start x plus i gaps.
            drawDot(c, leftDotCenterX, dotCenterY, dotDiameter / 2f);
            leftDotCenterX += gap;
        }
    }

    private void drawDot(Canvas c, float centerX, float centerY, float radius) {
        c.drawCircle(centerX, centerY, radius, paint);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item reserves the bottom strip that the dots are drawn in.
        outRect.bottom = bottomPadding;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = parent.getAdapter().getItemCount();
        float totalLength = dotDiameter * itemCount;
        float paddingBetweenItems = Math.max(0, itemCount - 1) * dotSpacing;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        // The row is n diameters plus n - 1 spacings; at density 2 with 3 items that is 3 * 4 + 2
        // * 16 = 44px, so in a 1080px-wide list it starts at 518.
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2f;
        // Vertical center of the padding strip at the bottom of the list.
        float indicatorPosY = parent.getHeight() - bottomPadding / 2f;

        // Inactive dots go first so the active dot is painted over them.
        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount);
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        // no item is currently visible
        if (activePosition == -1) {
            return;
        }

        final View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();
        int right = activeChild.getRight();

        // Fraction of its own width the first visible item has scrolled off the left: left -250
        // with width 1000 gives 0.25, which the interpolator eases to about 0.15, moving the
        // active dot 0.15 of a gap toward the next dot.
        float progress = (float) (left * -1) / width;
        float newOffset = interpolator.getInterpolation(progress);
        drawActiveDot(c, indicatorStartX, indicatorPosY, activePosition, newOffset);
    }
}
