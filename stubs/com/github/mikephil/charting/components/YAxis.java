/*
 * Stand-in for the line chart library's y axis (not served here): the left or right value axis.
 * Without a fixed range it adds 10% of the data range above and below.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency side;
    private boolean drawZeroLine;
    private int zeroLineColor = 0xFF808080;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() { return side; }
    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }
    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
    public int getZeroLineColor() { return zeroLineColor; }
    public void setZeroLineColor(int color) { zeroLineColor = color; }

    @Override
    protected float spaceFraction() {
        return 0.1f;
    }
}
