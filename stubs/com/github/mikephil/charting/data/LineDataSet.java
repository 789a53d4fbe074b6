/*
 * Stand-in for the line chart library's line data set (not served here): how one line is drawn
 * (mode, width, circles, fill under it, highlight lines). Widths and radii are set in dp.
 */
package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = dp(2.5f);
    private float circleRadius = dp(8f);
    private float circleHoleRadius = dp(4f);
    private int circleHoleColor = 0xFFFFFFFF;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private int fillColor = 0xFF8CEAFF;
    private int fillAlpha = 85;
    private Drawable fillDrawable;
    private float highlightLineWidth = dp(0.5f);
    private boolean drawHorizontalHighlight = true;
    private boolean drawVerticalHighlight = true;
    private boolean dashedLine;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    private static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    public Mode getMode() { return mode; }
    /**
     * Null falls back to LINEAR here; the library stores the given mode as is.
     */
    public void setMode(Mode mode) { this.mode = mode == null ? Mode.LINEAR : mode; }
    public float getLineWidth() { return lineWidth; }
    /** Width in dp; 0 draws no line. */
    public void setLineWidth(float widthDp) { lineWidth = dp(Math.max(0f, Math.min(10f, widthDp))); }
    public float getCircleRadius() { return circleRadius; }
    /**
     * Radii below the minimum are raised to it here (1 dp, and 0.5 dp for the hole on the next
     * setter); the library ignores such a call and logs an error.
     */
    public void setCircleRadius(float radiusDp) { circleRadius = dp(Math.max(1f, radiusDp)); }
    public float getCircleHoleRadius() { return circleHoleRadius; }
    public void setCircleHoleRadius(float radiusDp) { circleHoleRadius = dp(Math.max(0.5f, radiusDp)); }
    public int getCircleHoleColor() { return circleHoleColor; }
    public void setCircleHoleColor(int color) { circleHoleColor = color; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }
    public int getFillColor() { return fillColor; }
    /** Also drops any fill drawable. */
    public void setFillColor(int color) { fillColor = color; fillDrawable = null; }
    public int getFillAlpha() { return fillAlpha; }
    /**
     * Clamped to 0–255 here; the library stores any value.
     */
    public void setFillAlpha(int alpha) { fillAlpha = Math.max(0, Math.min(255, alpha)); }
    public Drawable getFillDrawable() { return fillDrawable; }
    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }
    public float getHighlightLineWidth() { return highlightLineWidth; }
    public void setHighlightLineWidth(float widthDp) { highlightLineWidth = dp(widthDp); }
    public boolean isHorizontalHighlightIndicatorEnabled() { return drawHorizontalHighlight; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlight = enabled; }
    public boolean isVerticalHighlightIndicatorEnabled() { return drawVerticalHighlight; }
    public void setDrawVerticalHighlightIndicator(boolean enabled) { drawVerticalHighlight = enabled; }
    public boolean isDashedLineEnabled() { return dashedLine; }
    public void disableDashedLine() { dashedLine = false; }
}
