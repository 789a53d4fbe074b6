/*
 * Stand-in for the line chart library's component base (not served here): whether a part of the
 * chart (axis, legend, description, limit line) is shown, and its text colour and size. Text
 * size is set in dp and read back in pixels.
 */
package com.github.mikephil.charting.components;

import android.content.res.Resources;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = 0xFF000000;
    protected float textSize = dp(10f);
    protected float xOffset = dp(5f);
    protected float yOffset = dp(5f);

    static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
    /** Text size in pixels. */
    public float getTextSize() { return textSize; }
    /** Text size in dp, kept between 6 and 24. */
    public void setTextSize(float sizeDp) { textSize = dp(Math.max(6f, Math.min(24f, sizeDp))); }
    public float getXOffset() { return xOffset; }
    public void setXOffset(float dpValue) { xOffset = dp(dpValue); }
    public float getYOffset() { return yOffset; }
    public void setYOffset(float dpValue) { yOffset = dp(dpValue); }
}
