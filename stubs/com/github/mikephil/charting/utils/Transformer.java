/*
 * Stand-in for the line chart library's value-to-pixel transformer (not served here): maps chart
 * values to pixels (and back) for one y axis, from the axis ranges, the content rectangle and
 * the viewport's zoom and pan.
 */
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler viewPort;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPort) {
        this.viewPort = viewPort;
    }

    /** Sets the value ranges shown when not zoomed. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    public float pixelX(float x) {
        return viewPort.contentLeft() + viewPort.getTransX()
                + (x - xMin) / xRange * viewPort.contentWidth() * viewPort.getScaleX();
    }

    public float pixelY(float y) {
        return viewPort.contentBottom() - (y - yMin) / yRange * viewPort.contentHeight();
    }

    public MPPointD getPixelForValues(float x, float y) {
        return new MPPointD(pixelX(x), pixelY(y));
    }

    public MPPointD getValuesByTouchPoint(float px, float py) {
        double x = xMin + (px - viewPort.contentLeft() - viewPort.getTransX())
                / (viewPort.contentWidth() * viewPort.getScaleX()) * xRange;
        double y = yMin + (viewPort.contentBottom() - py) / viewPort.contentHeight() * yRange;
        return new MPPointD(x, y);
    }
}
