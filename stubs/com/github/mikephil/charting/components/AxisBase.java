/*
 * Stand-in for the line chart library's axis base (not served here): the range of an axis
 * (from the data, or fixed with setAxisMinimum/Maximum), how its labels are placed (a count,
 * optionally forced to exactly that many evenly spaced labels, and a least interval) and
 * formatted, and how its grid lines, axis line and limit lines look.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an axis's range, label settings and styling; calculate() sets the range and fills
 * mEntries, which getFormattedLabel() turns into text.
 */
public abstract class AxisBase extends ComponentBase {
    private static final ValueFormatter PLAIN = new ValueFormatter() { };

    protected ValueFormatter valueFormatter;
    private int gridColor = 0xFFA0A0A0;
    private float gridLineWidth = dp(1f);
    private int axisLineColor = 0xFFA0A0A0;
    private float axisLineWidth = dp(1f);
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private DashPathEffect gridDash;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean customMin;
    private boolean customMax;
    protected float axisMinimum;
    protected float axisMaximum;
    protected float axisRange;
    /** Label values, worked out by computeAxis(). */
    public float[] mEntries = new float[0];

    public ValueFormatter getValueFormatter() {
        return valueFormatter == null ? PLAIN : valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { gridColor = color; }
    public float getGridLineWidth() { return gridLineWidth; }
    /** Width in dp. */
    public void setGridLineWidth(float widthDp) { gridLineWidth = dp(widthDp); }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public float getAxisLineWidth() { return axisLineWidth; }
    /** Width in dp. */
    public void setAxisLineWidth(float widthDp) { axisLineWidth = dp(widthDp); }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    /** Dashed grid lines; lengths in pixels. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() { return gridDash; }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** force: exactly count labels, evenly spaced from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }
    public boolean isForceLabelsEnabled() { return forceLabels; }

    /** The least interval between labels. */
    public void setGranularity(float granularity) { this.granularity = Math.max(0f, granularity); }
    public float getGranularity() { return granularity; }

    public void addLimitLine(LimitLine line) {
        if (line != null) {
            limitLines.add(line);
        }
    }

    public void removeLimitLine(LimitLine line) { limitLines.remove(line); }
    public List<LimitLine> getLimitLines() { return limitLines; }

    public float getAxisMinimum() { return axisMinimum; }

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
        axisRange = Math.abs(axisMaximum - axisMinimum);
    }

    public float getAxisMaximum() { return axisMaximum; }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
        axisRange = Math.abs(axisMaximum - axisMinimum);
    }

    public float getAxisRange() { return axisRange; }

    /** Fraction of the data range added above and below when the range is not fixed. */
    protected float spaceFraction() {
        return 0f;
    }

    /** Sets the range from the data (unless fixed) and works out the label values. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? axisMinimum : dataMin;
        float max = customMax ? axisMaximum : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max += 1f;
            // With a flat range and a fixed minimum, this stub keeps the minimum and only raises
            // the maximum by one, unlike the library, which lowers the minimum by one as well;
            // data all at 5 with the minimum fixed at 5 give 5 to 6 before spacing.
            min -= customMin ? 0f : 1f;
            range = Math.abs(max - min);
        }
        if (!customMin) {
            min -= range * spaceFraction();
        }
        if (!customMax) {
            max += range * spaceFraction();
        }
        axisMinimum = min;
        axisMaximum = max;
        axisRange = Math.abs(max - min);
        computeAxis();
    }

    private void computeAxis() {
        float min = axisMinimum;
        float max = axisMaximum;
        if (forceLabels) {
            mEntries = new float[labelCount];
            float step = (max - min) / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                mEntries[i] = min + step * i;
            }
            return;
        }
        double raw = Math.abs(max - min) / labelCount;
        if (raw <= 0 || Double.isInfinite(raw) || Double.isNaN(raw)) {
            mEntries = new float[0];
            return;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        // This stub rounds the interval up to 1, 2, 5 or 10 times a power of ten, unlike the
        // library, which rounds it to one significant digit; 0 to 18 with 6 labels gives raw 3,
        // interval 5 and labels 0, 5, 10, 15, where the library keeps 3.
        double nice = norm > 5 ? 10 : norm > 2 ? 5 : norm > 1 ? 2 : 1;
        double interval = Math.max(nice * magnitude, granularity);
        double first = Math.ceil(min / interval) * interval;
        List<Float> values = new ArrayList<>();
        for (double v = first; v <= max + interval * 1e-6 && values.size() < 100; v += interval) {
            values.add((float) (Math.abs(v) < interval * 1e-6 ? 0 : v));
        }
        mEntries = new float[values.size()];
        for (int i = 0; i < mEntries.length; i++) {
            mEntries[i] = values.get(i);
        }
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        String s = getValueFormatter().getAxisLabel(mEntries[index], this);
        return s == null ? "" : s;
    }
}
