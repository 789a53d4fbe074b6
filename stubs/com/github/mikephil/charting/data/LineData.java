/*
 * Stand-in for the line chart library's line chart data (not served here): the line data sets
 * of a LineChart.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData() {
        super(null);
    }

    public LineData(LineDataSet... sets) {
        super(Arrays.asList(sets));
    }

    public LineData(List<LineDataSet> sets) {
        super(sets);
    }
}
