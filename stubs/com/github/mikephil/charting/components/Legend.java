/*
 * Stand-in for the line chart library's legend (not served here): when enabled the chart lists
 * each labelled data set with a colour square under the content.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
