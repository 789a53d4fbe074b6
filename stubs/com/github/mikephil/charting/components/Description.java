/*
 * Stand-in for the line chart library's description (not served here): when enabled and not
 * empty, its text is drawn at the bottom right of the chart.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public String getText() { return text; }
    public void setText(String text) { this.text = text == null ? "" : text; }
}
