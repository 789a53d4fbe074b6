/*
 * Stand-in for the line chart library's limit line (not served here): a horizontal line at a
 * value of a y axis, with a label drawn above its right end. Widths and dash lengths are in dp.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class LimitLine extends ComponentBase {
    private final float limit;
    private final String label;
    private float lineWidth = dp(2f);
    private int lineColor = 0xFFED5B5B;
    private DashPathEffect dash;

    public LimitLine(float limit) {
        this(limit, "");
    }

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label == null ? "" : label;
    }

    public float getLimit() { return limit; }
    public String getLabel() { return label; }
    public float getLineWidth() { return lineWidth; }
    /** Width in dp, kept between 0.2 and 12. */
    public void setLineWidth(float widthDp) { lineWidth = dp(Math.max(0.2f, Math.min(12f, widthDp))); }
    public int getLineColor() { return lineColor; }
    public void setLineColor(int color) { lineColor = color; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public void disableDashedLine() { dash = null; }
    public DashPathEffect getDashPathEffect() { return dash; }
}
