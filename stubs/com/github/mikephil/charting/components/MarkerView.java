/*
 * Stand-in for the line chart library's marker view (not served here): a layout inflated from a
 * resource that the chart draws at a highlighted value. refreshContent() measures and lays it
 * out; draw(canvas, x, y) draws it at the point plus getOffset(), moved so it stays inside the
 * chart.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    private Chart<?> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Chart<?> getChartView() {
        return chartView;
    }

    public void setChartView(Chart<?> chart) {
        chartView = chart;
    }

    /** Where the marker's top-left corner goes relative to the point; (0, 0) by default. */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        float x = offset.x;
        float y = offset.y;
        Chart<?> chart = chartView;
        if (chart != null) {
            float w = getWidth();
            float h = getHeight();
            if (posX + x < 0) {
                x = -posX;
            } else if (posX + w + x > chart.getWidth()) {
                x = chart.getWidth() - posX - w;
            }
            if (posY + y < 0) {
                y = -posY;
            } else if (posY + h + y > chart.getHeight()) {
                y = chart.getHeight() - posY - h;
            }
        }
        return new MPPointF(x, y);
    }

    /** Called before drawing for the value shown; measures and lays out the content. */
    public void refreshContent(Entry e, Highlight highlight) {
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saved = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
