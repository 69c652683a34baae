// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that keeps its data, description and legend and draws them plainly: the legend as colour marks with
 * labels, the chart itself in the subclass's drawChart, and the no-data text while there is nothing to show.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float extraLeftOffset, extraTopOffset, extraRightOffset, extraBottomOffset;
    private Highlight[] highlighted;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Drops the data; the no-data text shows until new data is set. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    /** Takes in changes made to the data's entries. */
    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Null clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        // Stored here but never drawn, while MPAndroidChart draws the highlighted values on the
        // chart.
        highlighted = highs;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
     * Kept as given and never read here; MPAndroidChart clamps it to the range 0 to 0.999 and uses
     * it to slow a fling.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeftOffset = left;
        extraTopOffset = top;
        extraRightOffset = right;
        extraBottomOffset = bottom;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events reach only View's own handling here; MPAndroidChart passes them to its chart
        // touch listener for dragging, zooming and tap highlighting.
        return touchEnabled && super.onTouchEvent(event);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean hasEntries() {
        if (data == null) return false;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            if (data.getDataSetByIndex(i).getEntryCount() > 0) return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        RectF content = new RectF(getPaddingLeft() + dp(extraLeftOffset), getPaddingTop() + dp(extraTopOffset),
                getWidth() - getPaddingRight() - dp(extraRightOffset), getHeight() - getPaddingBottom() - dp(extraBottomOffset));
        // The description is kept but never drawn here, while MPAndroidChart draws its text when
        // it is enabled.
        drawLegend(canvas, content);
        drawChart(canvas, content);
    }

    /** Draws the data into content (legend room already taken off). */
    protected abstract void drawChart(Canvas canvas, RectF content);

    /** The legend's labels and colours, one pair per thing shown. */
    protected abstract void collectLegendEntries(List<String> labels, List<Integer> colors);

    /** Draws the legend (when enabled) in rows and, unless drawn inside, takes its room off content. */
    private void drawLegend(Canvas canvas, RectF content) {
        if (!legend.isEnabled()) return;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegendEntries(labels, colors);
        if (labels.isEmpty()) return;
        textPaint.setTextSize(dp(legend.getTextSize()));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = dp(legend.getFormSize());
        float gap = dp(3);
        float space = dp(legend.getXEntrySpace());
        float lineHeight = Math.max(formSize, textPaint.getTextSize()) + dp(4);
        float maxWidth = content.width() * legend.getMaxSizePercent();
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;

        // lay the entries out in rows no wider than maxWidth (one entry per row when vertical)
        List<List<Integer>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float rowWidth = 0;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            float w = formSize + gap + textPaint.measureText(label);
            if (!row.isEmpty() && (vertical || rowWidth + space + w > maxWidth)) {
                rows.add(row);
                rowWidths.add(rowWidth);
                row = new ArrayList<>();
                rowWidth = 0;
            }
            rowWidth += (row.isEmpty() ? 0 : space) + w;
            row.add(i);
        }
        rows.add(row);
        rowWidths.add(rowWidth);

        float height = rows.size() * lineHeight;
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? content.top : content.bottom - height;
        for (int r = 0; r < rows.size(); r++) {
            float x;
            if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
                x = content.centerX() - rowWidths.get(r) / 2;
            } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                x = content.right - rowWidths.get(r);
            } else {
                x = content.left;
            }
            float centerY = y + lineHeight / 2;
            for (int i : rows.get(r)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(colors.get(i));
                if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + formSize / 2, centerY, formSize / 2, paint);
                } else {
                    canvas.drawRect(x, centerY - formSize / 2, x + formSize, centerY + formSize / 2, paint);
                }
                x += formSize + gap;
                String label = labels.get(i) == null ? "" : labels.get(i);
                canvas.drawText(label, x, centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
                x += textPaint.measureText(label) + space;
            }
            y += lineHeight;
        }
        if (!legend.isDrawInsideEnabled()) {
            if (top) {
                content.top += height;
            } else {
                content.bottom -= height;
            }
        }
    }
}
