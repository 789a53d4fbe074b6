/*
 * Stand-in for the line chart library's viewport (not served here): the content rectangle the
 * data is drawn in, and the horizontal zoom (scaleX, kept between the min and max scale) and pan
 * (transX, in pixels, 0 or less).
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;
    private float scaleX = 1f;
    private float transX;

    public RectF getContentRect() {
        return content;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        content.set(left, top, Math.max(left, right), Math.max(top, bottom));
        limitTranslation();
    }

    public float contentLeft() { return content.left; }
    public float contentRight() { return content.right; }
    public float contentTop() { return content.top; }
    public float contentBottom() { return content.bottom; }
    public float contentWidth() { return content.width(); }
    public float contentHeight() { return content.height(); }

    public void setMinMaxScaleX(float minScale, float maxScale) {
        minScaleX = Math.max(1f, minScale);
        maxScaleX = Math.max(minScaleX, maxScale);
        setScaleX(scaleX, content.centerX());
    }

    public float getMinScaleX() { return minScaleX; }
    public float getMaxScaleX() { return maxScaleX; }
    public float getScaleX() { return scaleX; }
    public float getTransX() { return transX; }

    /** Zooms to scale, keeping the point at pixel x where it is. */
    public void setScaleX(float scale, float x) {
        float s = Math.max(minScaleX, Math.min(maxScaleX, scale));
        float anchor = x - content.left;
        transX = anchor - (anchor - transX) * (s / scaleX);
        scaleX = s;
        limitTranslation();
    }

    /** Pans by dx pixels (positive shows what is further left). */
    public void translateX(float dx) {
        transX += dx;
        limitTranslation();
    }

    public boolean isFullyZoomedOutX() {
        return scaleX <= minScaleX && scaleX <= 1f;
    }

    private void limitTranslation() {
        float maxShift = content.width() * (scaleX - 1f);
        transX = Math.min(0f, Math.max(-maxShift, transX));
    }
}
