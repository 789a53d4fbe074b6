/*
 * Stand-in for the line chart library's data set base (not served here): a labelled list of
 * entries kept in the order given, with its colour, the y axis it is drawn against and whether
 * its values are drawn and can be highlighted.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected List<T> mEntries;
    private String label;
    private int color = 0xFF8CEAFF;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private boolean visible = true;
    private int highLightColor = 0xFFBB7373;

    protected DataSet(List<T> entries, String label) {
        this.mEntries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }

    public List<T> getEntries() { return mEntries; }

    /** Replaces the entries (the list is kept, not copied). */
    public void setEntries(List<T> entries) {
        mEntries = entries == null ? new ArrayList<>() : entries;
    }

    public int getEntryCount() { return mEntries.size(); }

    public T getEntryForIndex(int index) { return mEntries.get(index); }

    /**
     * The entry whose x is nearest xValue; among entries at that same x, the one whose y is
     * nearest closestToY. Null when the set is empty.
     */
    public T getEntryForXValue(float xValue, float closestToY) {
        T best = null;
        for (T e : mEntries) {
            if (best == null) {
                best = e;
                continue;
            }
            float dx = Math.abs(e.getX() - xValue);
            float bestDx = Math.abs(best.getX() - xValue);
            if (dx < bestDx || (dx == bestDx && !Float.isNaN(closestToY)
                    && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY))) {
                best = e;
            }
        }
        return best;
    }

    public float getXMin() { return min(true); }
    public float getXMax() { return max(true); }
    public float getYMin() { return min(false); }
    public float getYMax() { return max(false); }

    private float min(boolean x) {
        float m = Float.MAX_VALUE;
        for (T e : mEntries) {
            m = Math.min(m, x ? e.getX() : e.getY());
        }
        return m;
    }

    private float max(boolean x) {
        float m = -Float.MAX_VALUE;
        for (T e : mEntries) {
            m = Math.max(m, x ? e.getX() : e.getY());
        }
        return m;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ", label: " + label + ", entries: " + mEntries.size();
    }
}
