/*
 * Stand-in for the line chart library's x axis (not served here): where its labels go, and
 * whether the first and last labels are kept inside the chart.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;

    public XAxis() {
        yOffset = dp(4f);
    }

    public XAxisPosition getPosition() { return position; }
    public void setPosition(XAxisPosition position) { this.position = position; }
    public boolean isAvoidFirstLastClippingEnabled() { return avoidFirstLastClipping; }
    public void setAvoidFirstLastClipping(boolean enabled) { avoidFirstLastClipping = enabled; }
}
