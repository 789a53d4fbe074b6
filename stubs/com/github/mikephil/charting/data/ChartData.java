/*
 * Stand-in for the line chart library's chart data (not served here): the data sets of a chart
 * in order, and the x range and per-axis y range over the visible ones.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> mDataSets = new ArrayList<>();

    protected ChartData(List<T> sets) {
        if (sets != null) {
            for (T s : sets) {
                if (s != null) {
                    mDataSets.add(s);
                }
            }
        }
    }

    public List<T> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }

    /** Null when index is outside the sets. */
    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public void addDataSet(T set) {
        if (set != null) {
            mDataSets.add(set);
        }
    }

    public boolean removeDataSet(T set) {
        return set != null && mDataSets.remove(set);
    }

    /** Ranges are worked out when asked, so this only exists for callers that changed entries. */
    public void notifyDataChanged() {
    }

    public int getEntryCount() {
        int n = 0;
        for (T s : mDataSets) {
            n += s.getEntryCount();
        }
        return n;
    }

    public float getXMin() { return range(null, true, true); }
    public float getXMax() { return range(null, true, false); }
    public float getYMin(YAxis.AxisDependency axis) { return range(axis, false, true); }
    public float getYMax(YAxis.AxisDependency axis) { return range(axis, false, false); }

    /** NaN when no visible, non-empty set counts. */
    private float range(YAxis.AxisDependency axis, boolean x, boolean min) {
        float v = Float.NaN;
        for (T s : mDataSets) {
            if (!s.isVisible() || s.getEntryCount() == 0
                    || (axis != null && s.getAxisDependency() != axis)) {
                continue;
            }
            float m = x ? (min ? s.getXMin() : s.getXMax()) : (min ? s.getYMin() : s.getYMax());
            v = Float.isNaN(v) ? m : (min ? Math.min(v, m) : Math.max(v, m));
        }
        return v;
    }
}
