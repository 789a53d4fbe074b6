/*
 * Stand-in for the line chart library's line renderer (not served here): draws each visible data
 * set of a LineChart as a path (straight, stepped or smoothed), the fill under it, its circles
 * (in drawExtras), its value texts, and the highlight lines of selected values.
 */
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends DataRenderer {
    private static final int MAX_VALUE_TEXTS = 100;
    private static final ValueFormatter PLAIN = new ValueFormatter() { };

    protected final LineChart mChart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = Resources.getSystem().getDisplayMetrics().density;

    public LineChartRenderer(LineChart chart, ChartAnimator animator,
            ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getData();
        if (data == null) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Path line = linePath(set);
            if (set.isDrawFilledEnabled() && set.getEntryCount() > 1) {
                Path fill = new Path(line);
                List<Entry> es = set.getEntries();
                Transformer t = mChart.getTransformer(set.getAxisDependency());
                // The fill always closes at the bottom of the content rectangle; the library
                // closes it at the line its fill formatter gives.
                fill.lineTo(t.pixelX(es.get(es.size() - 1).getX()), content.bottom);
                fill.lineTo(t.pixelX(es.get(0).getX()), content.bottom);
                fill.close();
                Drawable d = set.getFillDrawable();
                if (d != null) {
                    c.save();
                    c.clipPath(fill);
                    d.setBounds((int) content.left, (int) content.top, (int) content.right,
                            (int) content.bottom);
                    d.draw(c);
                    c.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getFillColor());
                    paint.setAlpha(set.getFillAlpha());
                    c.drawPath(fill, paint);
                }
            }
            if (set.getLineWidth() > 0f) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getColor());
                paint.setStrokeWidth(set.getLineWidth());
                paint.setPathEffect(null);
                c.drawPath(line, paint);
            }
        }
    }

    private Path linePath(LineDataSet set) {
        Transformer t = mChart.getTransformer(set.getAxisDependency());
        List<Entry> es = set.getEntries();
        int n = es.size();
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = t.pixelX(es.get(i).getX());
            // Only the y phase is applied; the library also uses the x phase to draw just part of
            // the line.
            ys[i] = t.pixelY(es.get(i).getY() * mAnimator.getPhaseY());
        }
        Path p = new Path();
        p.moveTo(xs[0], ys[0]);
        for (int i = 1; i < n; i++) {
            switch (set.getMode()) {
                case STEPPED:
                    p.lineTo(xs[i], ys[i - 1]);
                    p.lineTo(xs[i], ys[i]);
                    break;
                case HORIZONTAL_BEZIER: {
                    float mid = (xs[i - 1] + xs[i]) / 2f;
                    p.cubicTo(mid, ys[i - 1], mid, ys[i], xs[i], ys[i]);
                    break;
                }
                case CUBIC_BEZIER: {
                    int a = Math.max(0, i - 2);
                    int b = Math.min(n - 1, i + 1);
                    float k = 0.2f;
                    float c1x = xs[i - 1] + (xs[i] - xs[a]) * k;
                    float c1y = ys[i - 1] + (ys[i] - ys[a]) * k;
                    float c2x = xs[i] - (xs[b] - xs[i - 1]) * k;
                    float c2y = ys[i] - (ys[b] - ys[i - 1]) * k;
                    p.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
                    break;
                }
                default:
                    p.lineTo(xs[i], ys[i]);
            }
        }
        return p;
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] highlights) {
        LineData data = mChart.getData();
        if (data == null || highlights == null) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        for (Highlight h : highlights) {
            LineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) {
                continue;
            }
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            float x = t.pixelX(e.getX());
            // Unlike the library, this y skips the y phase and the entry is not checked against
            // the visible x range.
            float y = t.pixelY(e.getY());
            h.setDraw(x, y);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(set.getHighlightLineWidth());
            paint.setPathEffect(null);
            if (set.isVerticalHighlightIndicatorEnabled()) {
                c.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(content.left, y, content.right, y, paint);
            }
        }
    }

    /** Draws the circles of the data sets that have them. */
    @Override
    public void drawExtras(Canvas c) {
        LineData data = mChart.getData();
        if (data == null) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.FILL);
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled()) {
                continue;
            }
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            for (Entry e : set.getEntries()) {
                float x = t.pixelX(e.getX());
                if (x < content.left - 1f || x > content.right + 1f) {
                    continue;
                }
                float y = t.pixelY(e.getY());
                // Circles take the set's colour; the library gives them their own circle colours.
                paint.setColor(set.getColor());
                c.drawCircle(x, y, set.getCircleRadius(), paint);
                if (set.isDrawCircleHoleEnabled()
                        && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    paint.setColor(set.getCircleHoleColor());
                    c.drawCircle(x, y, set.getCircleHoleRadius(), paint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getData();
        if (data == null) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(9f * density);
        for (LineDataSet set : data.getDataSets()) {
            // A fixed cap of 100 entries per set; the library compares the entry count with the
            // chart's maximum visible count times the zoom.
            if (!set.isVisible() || !set.isDrawValuesEnabled()
                    || set.getEntryCount() > MAX_VALUE_TEXTS) {
                continue;
            }
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            // Always black 9 dp text from the plain formatter; the library uses the set's own
            // formatter, text colour and size.
            paint.setColor(0xFF000000);
            float lift = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + 4f * density;
            for (Entry e : set.getEntries()) {
                float x = t.pixelX(e.getX());
                if (x < content.left - 1f || x > content.right + 1f) {
                    continue;
                }
                c.drawText(PLAIN.getFormattedValue(e.getY()), x, t.pixelY(e.getY()) - lift, paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
