// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/**
 * Bars lying on their side: entry x runs up the chart (smallest at the bottom), the value runs to the right.
 * The x axis labels sit on the left (BOTTOM) or right (TOP), the left axis labels on top, the right axis
 * labels below; each bar's value text goes past its end, or inside it when not drawn above the bar.
 */
public class HorizontalBarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground;
    private boolean fitBars;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean scaleEnabled = true;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Half a bar of room at both ends of the x range, so the outer bars are not cut. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    /**
     * The three zoom settings are stored and never read: this stub has no zooming, while
     * MPAndroidChart scales the chart by pinch and double tap.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            labels.add(data.getDataSetByIndex(i).getLabel());
            // One legend entry per data set, in its first colour. MPAndroidChart shows a set with
            // several colours as one form per colour, with the label on the last one.
            colors.add(data.getDataSetByIndex(i).getColor(0));
        }
    }

    private String valueText(BarDataSet set, BarEntry entry, int dataSetIndex) {
        IValueFormatter formatter = set.getValueFormatter();
        if (formatter != null) return formatter.getFormattedValue(entry.getY(), entry, dataSetIndex, viewPortHandler);
        float y = entry.getY();
        // Without a formatter, whole values print with no decimals here (5 for 5.0);
        // MPAndroidChart falls back to its default value formatter instead.
        return y == (long) y ? String.valueOf((long) y) : String.valueOf(y);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        float halfBar = data.getBarWidth() / 2;
        float xMin = xAxis.hasCustomAxisMinimum() ? xAxis.getAxisMinimum() : data.getXMin() - (fitBars ? halfBar : 0);
        float xMax = xAxis.hasCustomAxisMaximum() ? xAxis.getAxisMaximum() : data.getXMax() + (fitBars ? halfBar : 0);
        if (xMax <= xMin) xMax = xMin + 1;
        float yMin = axisLeft.hasCustomAxisMinimum() ? axisLeft.getAxisMinimum() : Math.min(0, data.getYMin());
        float yMax = axisLeft.hasCustomAxisMaximum() ? axisLeft.getAxisMaximum() : Math.max(0, data.getYMax());
        if (!axisLeft.hasCustomAxisMaximum()) yMax += (yMax - yMin) * 0.1f;
        if (yMax <= yMin) yMax = yMin + 1;

        // room for the x axis labels at the side
        float labelGap = dp(4);
        float[] xPositions = xAxis.getLabelPositions(xMin, xMax);
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelWidth = 0;
        if (xLabels) {
            for (float position : xPositions) {
                String label = xAxis.getFormattedLabel(position);
                if (label != null) xLabelWidth = Math.max(xLabelWidth, textPaint.measureText(label));
            }
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                content.right -= xLabelWidth + labelGap;
            } else {
                content.left += xLabelWidth + labelGap;
            }
        }
        // room for the value texts past the bars' ends
        if (drawValueAboveBar) {
            float valueWidth = 0;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                BarDataSet set = data.getDataSetByIndex(i);
                if (!set.isDrawValuesEnabled()) continue;
                textPaint.setTextSize(dp(set.getValueTextSize()));
                for (int j = 0; j < set.getEntryCount(); j++) {
                    String text = valueText(set, set.getEntryForIndex(j), i);
                    if (text != null) valueWidth = Math.max(valueWidth, textPaint.measureText(text));
                }
            }
            if (valueWidth > 0) content.right -= valueWidth + labelGap;
        }
        // room for the value axis labels above and below
        boolean leftLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        boolean rightLabels = axisRight.isEnabled() && axisRight.isDrawLabelsEnabled();
        if (leftLabels) content.top += dp(axisLeft.getTextSize()) + labelGap;
        if (rightLabels) content.bottom -= dp(axisRight.getTextSize()) + labelGap;
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.GRAY);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float position : xPositions) {
                float y = toPixelX(position, xMin, xMax, content);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        float[] yPositions = axisLeft.getLabelPositions(yMin, yMax);
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            for (float position : yPositions) {
                float x = toPixelY(position, yMin, yMax, content);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float x = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.right : content.left;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.right, content.top, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }

        // bars, then their value texts
        paint.setStyle(Paint.Style.FILL);
        float base = toPixelY(Math.max(yMin, Math.min(0, yMax)), yMin, yMax, content);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            float textSize = dp(set.getValueTextSize());
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry entry = set.getEntryForIndex(j);
                float top = toPixelX(entry.getX() + halfBar, xMin, xMax, content);
                float bottom = toPixelX(entry.getX() - halfBar, xMin, xMax, content);
                float end = toPixelY(Math.max(yMin, Math.min(yMax, entry.getY())), yMin, yMax, content);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(content.left, top, content.right, bottom, paint);
                }
                paint.setColor(set.getColor(j));
                canvas.drawRect(Math.min(base, end), top, Math.max(base, end), bottom, paint);
                if (!set.isDrawValuesEnabled()) continue;
                String text = valueText(set, entry, i);
                if (text == null || text.isEmpty()) continue;
                textPaint.setTextSize(textSize);
                textPaint.setColor(set.getValueTextColor());
                float width = textPaint.measureText(text);
                boolean right = entry.getY() >= 0;
                float x;
                if (drawValueAboveBar) {
                    x = right ? end + labelGap : end - labelGap - width;
                } else {
                    x = right ? end - labelGap - width : end + labelGap;
                }
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(text, x, (top + bottom) / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }

        // axis labels
        if (xLabels) {
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            textPaint.setColor(xAxis.getTextColor());
            boolean onRight = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
            textPaint.setTextAlign(onRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
            for (float position : xPositions) {
                String label = xAxis.getFormattedLabel(position);
                if (label == null || label.isEmpty()) continue;
                float y = toPixelX(position, xMin, xMax, content) - (textPaint.ascent() + textPaint.descent()) / 2;
                canvas.drawText(label, onRight ? content.right + labelGap : content.left - labelGap, y, textPaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (leftLabels) {
            textPaint.setTextSize(dp(axisLeft.getTextSize()));
            textPaint.setColor(axisLeft.getTextColor());
            for (float position : yPositions) {
                String label = axisLeft.getFormattedLabel(position);
                if (label != null) canvas.drawText(label, toPixelY(position, yMin, yMax, content), content.top - labelGap, textPaint);
            }
        }
        if (rightLabels) {
            textPaint.setTextSize(dp(axisRight.getTextSize()));
            textPaint.setColor(axisRight.getTextColor());
            for (float position : axisRight.getLabelPositions(yMin, yMax)) {
                String label = axisRight.getFormattedLabel(position);
                if (label != null) canvas.drawText(label, toPixelY(position, yMin, yMax, content),
                        content.bottom + labelGap - textPaint.ascent(), textPaint);
            }
        }
    }

    /** Entry x to a vertical pixel position, smallest at the bottom. */
    private float toPixelX(float x, float xMin, float xMax, RectF content) {
        return content.bottom - (x - xMin) / (xMax - xMin) * content.height();
    }

    /** A value to a horizontal pixel position. */
    private float toPixelY(float y, float yMin, float yMax, RectF content) {
        return content.left + (y - yMin) / (yMax - yMin) * content.width();
    }
}
