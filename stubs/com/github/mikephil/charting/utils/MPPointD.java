/*
 * Stand-in for the line chart library's double point (not served here): an x/y pair in pixels,
 * as answered by Transformer.getPixelForValues().
 */
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "MPPointD(" + x + ", " + y + ")";
    }
}
