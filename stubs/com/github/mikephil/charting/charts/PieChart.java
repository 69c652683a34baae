// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/**
 * A pie: one slice per entry in the entry's colour, starting at the top and going clockwise, with an optional
 * hole and ring in the middle, the values (as percentages if asked) and slice labels as text.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    /**
     * Only stored: this stub never reads it, so touch never turns the pie, whereas MPAndroidChart
     * lets the user spin the chart by dragging while rotation is enabled.
     */
    private boolean rotationEnabled = true;
    private int entryLabelColor = Color.WHITE;
    private boolean drawSliceText = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Values are shown as each slice's percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    /** 0 to 255. */
    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Whether each slice's label is drawn on it. */
    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getY());
        float radius = Math.min(content.width(), content.height()) / 2;
        float cx = content.centerX(), cy = content.centerY();
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.FILL);
        float angle = 270f;
        float[] middles = new float[set.getEntryCount()];
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            paint.setColor(set.getColor(i));
            if (sweep > 0) canvas.drawArc(circle, angle, sweep, true, paint);
            middles[i] = angle + sweep / 2;
            angle += sweep;
        }
        // MPAndroidChart leaves the gaps empty by shrinking each slice, so what lies behind the
        // chart shows through; here they take the hole colour even when the hole is off.
        if (set.getSliceSpace() > 0 && set.getEntryCount() > 1) {
            // the gap between slices, drawn over the boundaries in the hole colour
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getSliceSpace()));
            paint.setColor(holeColor);
            angle = 270f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                double rad = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(rad), cy + radius * (float) Math.sin(rad), paint);
                angle += total == 0 ? 0 : Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            }
            paint.setStyle(Paint.Style.FILL);
        }

        float hole = 0;
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
                paint.setAlpha(255);
            }
            hole = radius * holeRadius / 100f;
            if (hole > 0) {
                paint.setColor(holeColor);
                canvas.drawCircle(cx, cy, hole, paint);
            }
        }

        float textSize = dp(set.getValueTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        IValueFormatter formatter = set.getValueFormatter();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            double rad = Math.toRadians(middles[i]);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            float x, y;
            if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                // a line from inside the slice out past the edge, then sideways to the text
                float start = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float bend = radius + radius * set.getValueLinePart1Length();
                float end = radius * set.getValueLinePart2Length();
                float bx = cx + bend * cos, by = cy + bend * sin;
                x = bx + (cos >= 0 ? end : -end);
                y = by;
                paint.setColor(set.getColor(i));
                paint.setStrokeWidth(dp(1));
                canvas.drawLine(cx + start * cos, cy + start * sin, bx, by, paint);
                canvas.drawLine(bx, by, x, y, paint);
            } else {
                float distance = hole > 0 ? (radius + hole) / 2 : radius * 0.6f;
                x = cx + distance * cos;
                y = cy + distance * sin;
            }
            float value = entry.getY();
            if (usePercentValues) value = total == 0 ? 0 : value / total * 100f;
            if (set.isDrawValuesEnabled()) {
                // A null formatter, which this stub's data sets return when none was set, prints
                // the raw float, such as 12.0.
                String text = formatter != null
                        ? formatter.getFormattedValue(value, entry, 0, viewPortHandler) : String.valueOf(value);
                textPaint.setTextSize(textSize);
                textPaint.setColor(set.getValueTextColor());
                if (text != null) canvas.drawText(text, x, y, textPaint);
            }
            if (drawSliceText && entry.getLabel() != null) {
                textPaint.setTextSize(dp(10));
                textPaint.setColor(entryLabelColor);
                canvas.drawText(entry.getLabel(), x, y + textSize, textPaint);
            }
        }

        if (drawCenterText && centerText.length() > 0) {
            textPaint.setTextSize(dp(12));
            textPaint.setColor(Color.BLACK);
            canvas.drawText(centerText.toString(), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
