/*
 * Stand-in for the line chart library's chart base (not served here). It lays out and draws, in
 * plain form: grid lines, axis lines and labels, limit lines, the data (through its renderer),
 * highlight lines, the legend, the description and the marker. Touch: a tap highlights the
 * nearest value (a second tap on it clears it), a drag highlights along the data or pans when
 * zoomed in, a double tap or pinch zooms horizontally when allowed. Touch selections are reported
 * to the OnChartValueSelectedListener; highlightValue() is not.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Each onDraw works out the axis ranges again from the data (an axis with no data of its own
 * borrows the other side's range, and 0 stands in when both are absent). It then lays out the
 * content rectangle from label sizes or fixed offsets and primes both Transformers, which every
 * drawing step uses to turn values into pixels. A single Paint is shared by every drawing step,
 * and each step sets the style, colour, size and alignment it needs before drawing. The
 * highlighted array is written by touch and highlightValue() and read by the renderer and the
 * markers. Setting new data clears any highlight.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>>
        extends ViewGroup {

    private static final float DOUBLE_TAP_ZOOM = 1.4f;

    protected T mData;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final ChartAnimator animator = new ChartAnimator();
    private final Transformer leftTransformer = new Transformer(viewPortHandler);
    private final Transformer rightTransformer = new Transformer(viewPortHandler);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DataRenderer renderer;
    private MarkerView marker;
    private boolean drawMarkers = true;
    private Highlight[] highlighted = new Highlight[0];
    private OnChartValueSelectedListener selectionListener;
    private boolean doubleTapToZoom = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean highlightPerTap = true;
    private boolean highlightPerDrag = true;
    private float[] customOffsets;
    private GestureDetector gestures;
    private ScaleGestureDetector scaling;
    private float density;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** The renderer a new chart starts with. */
    protected abstract DataRenderer createRenderer();

    private void init() {
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        axisRight.setEnabled(true);
        renderer = createRenderer();
        gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (highlightPerTap) {
                    Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                    if (h == null || (highlighted.length > 0 && h.equalTo(highlighted[0]))) {
                        highlightValue(null, true);
                    } else {
                        highlightValue(h, true);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap zooms only horizontally, and setScaleYEnabled is stored but never
                // read, so nothing here zooms vertically. In the chart library, double tap and
                // pinch also zoom the Y axis when Y scaling is enabled.
                if (doubleTapToZoom && scaleXEnabled && mData != null) {
                    viewPortHandler.setScaleX(viewPortHandler.getScaleX() * DOUBLE_TAP_ZOOM, e.getX());
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaling.isInProgress()) {
                    return true;
                }
                if (!viewPortHandler.isFullyZoomedOutX()) {
                    viewPortHandler.translateX(-dx);
                    invalidate();
                } else if (highlightPerDrag) {
                    Highlight h = getHighlightByTouchPoint(e2.getX(), e2.getY());
                    if (h != null && (highlighted.length == 0 || !h.equalTo(highlighted[0]))) {
                        highlightValue(h, true);
                    }
                }
                return true;
            }
        });
        scaling = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        // Pinch zoom enabled with X scaling turned off still scales only
                        // horizontally here. In the library, pinch zoom scales both axes together.
                        if (!(scaleXEnabled || pinchZoom)) {
                            return false;
                        }
                        viewPortHandler.setScaleX(viewPortHandler.getScaleX() * d.getScaleFactor(),
                                d.getFocusX());
                        invalidate();
                        return true;
                    }
                });
    }

    // ---- data ----

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        highlighted = new Highlight[0];
        notifyDataSetChanged();
    }

    /** Call after changing the data; ranges and labels are worked out again. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            calcMinMax();
        }
        invalidate();
    }

    // ---- parts ----

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public ChartAnimator getAnimator() { return animator; }
    public DataRenderer getRenderer() { return renderer; }

    public void setRenderer(DataRenderer renderer) {
        if (renderer != null) {
            this.renderer = renderer;
            invalidate();
        }
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? rightTransformer : leftTransformer;
    }

    public MarkerView getMarker() { return marker; }
    public void setMarker(MarkerView marker) { this.marker = marker; }
    public boolean isDrawMarkersEnabled() { return drawMarkers; }
    public void setDrawMarkers(boolean enabled) { drawMarkers = enabled; }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return selectionListener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    // ---- gestures ----

    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoom; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public boolean isScaleXEnabled() { return scaleXEnabled; }
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public boolean isScaleYEnabled() { return scaleYEnabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() { return pinchZoom; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public boolean isHighlightPerTapEnabled() { return highlightPerTap; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public boolean isHighlightPerDragEnabled() { return highlightPerDrag; }
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDrag = enabled; }

    /** Fixed space in pixels around the content instead of working it out from the labels. */
    /** The least offset in dp kept round the content (the library's default, 15). */
    public float getMinOffset() { return 15f; }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = new float[] {left, top, right, bottom};
        invalidate();
    }

    // ---- highlighting ----

    public Highlight[] getHighlighted() {
        return highlighted.clone();
    }

    public boolean valuesToHighlight() {
        return highlighted.length > 0;
    }

    /** Highlights h (null clears) without telling the listener. */
    public void highlightValue(Highlight h) {
        highlightValue(h, false);
    }

    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = null;
        if (h != null && mData != null) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            e = set == null ? null : set.getEntryForXValue(h.getX(), h.getY());
        }
        highlighted = e == null ? new Highlight[0] : new Highlight[] {h};
        if (callListener && selectionListener != null) {
            if (e == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    /** The value nearest the touch point (by pixels) among highlightable sets, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            MPPointD v = t.getValuesByTouchPoint(x, y);
            Entry e = set.getEntryForXValue((float) v.x, (float) v.y);
            if (e == null) {
                continue;
            }
            float px = t.pixelX(e.getX());
            float py = t.pixelY(e.getY());
            float dx = Math.abs(px - x);
            float dy = Math.abs(py - y);
            if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                bestDx = dx;
                bestDy = dy;
                best = new Highlight(e.getX(), e.getY(), px, py, i);
            }
        }
        return best;
    }

    // ---- visible range ----

    public float getLowestVisibleX() {
        RectF c = viewPortHandler.getContentRect();
        return Math.max(xAxis.getAxisMinimum(), (float) leftTransformer.getValuesByTouchPoint(c.left, c.bottom).x);
    }

    public float getHighestVisibleX() {
        RectF c = viewPortHandler.getContentRect();
        return Math.min(xAxis.getAxisMaximum(), (float) leftTransformer.getValuesByTouchPoint(c.right, c.bottom).x);
    }

    // ---- layout and drawing ----

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // no child views
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepare();
    }

    private void calcMinMax() {
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        xAxis.calculate(orZero(xMin), orZero(xMax));
        float lMin = mData.getYMin(YAxis.AxisDependency.LEFT);
        float lMax = mData.getYMax(YAxis.AxisDependency.LEFT);
        float rMin = mData.getYMin(YAxis.AxisDependency.RIGHT);
        float rMax = mData.getYMax(YAxis.AxisDependency.RIGHT);
        axisLeft.calculate(orZero(Float.isNaN(lMin) ? rMin : lMin), orZero(Float.isNaN(lMax) ? rMax : lMax));
        axisRight.calculate(orZero(Float.isNaN(rMin) ? lMin : rMin), orZero(Float.isNaN(rMax) ? lMax : rMax));
    }

    private static float orZero(float v) {
        return Float.isNaN(v) ? 0f : v;
    }

    private float textHeight(float size) {
        paint.setTextSize(size);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float widestLabel(AxisBase axis) {
        paint.setTextSize(axis.getTextSize());
        float w = 0f;
        for (int i = 0; i < axis.mEntries.length; i++) {
            w = Math.max(w, paint.measureText(axis.getFormattedLabel(i)));
        }
        return w;
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void prepare() {
        float left;
        float top;
        float right;
        float bottom;
        if (customOffsets != null) {
            left = customOffsets[0];
            top = customOffsets[1];
            right = customOffsets[2];
            bottom = customOffsets[3];
        } else {
            float min = 10f * density;
            left = min + (showsLabels(axisLeft) ? widestLabel(axisLeft) + 2 * axisLeft.getXOffset() : 0f);
            right = min + (showsLabels(axisRight) ? widestLabel(axisRight) + 2 * axisRight.getXOffset() : 0f);
            top = min;
            bottom = min;
            if (showsLabels(xAxis)) {
                float h = textHeight(xAxis.getTextSize()) + xAxis.getYOffset();
                XAxis.XAxisPosition p = xAxis.getPosition();
                if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) {
                    bottom += h;
                }
                if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) {
                    top += h;
                }
            }
            if (legend.isEnabled()) {
                bottom += textHeight(legend.getTextSize()) + legend.getYOffset();
            }
        }
        viewPortHandler.setContentRect(left, top, getWidth() - right, getHeight() - bottom);
        leftTransformer.prepareMatrixValuePx(xAxis.getAxisMinimum(), xAxis.getAxisRange(),
                axisLeft.getAxisRange(), axisLeft.getAxisMinimum());
        rightTransformer.prepareMatrixValuePx(xAxis.getAxisMinimum(), xAxis.getAxisRange(),
                axisRight.getAxisRange(), axisRight.getAxisMinimum());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            paint.setColor(0xFF999999);
            paint.setTextSize(12f * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        calcMinMax();
        prepare();
        RectF c = viewPortHandler.getContentRect();

        drawGrid(canvas, c);
        int saved = canvas.save();
        canvas.clipRect(c);
        renderer.drawData(canvas);
        if (highlighted.length > 0) {
            renderer.drawHighlighted(canvas, highlighted);
        }
        canvas.restoreToCount(saved);
        drawAxisLines(canvas, c);
        drawLimitLines(canvas, c, axisLeft, leftTransformer);
        drawLimitLines(canvas, c, axisRight, rightTransformer);
        renderer.drawExtras(canvas);
        drawXLabels(canvas, c);
        drawYLabels(canvas, c, axisLeft, leftTransformer, true);
        drawYLabels(canvas, c, axisRight, rightTransformer, false);
        renderer.drawValues(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas, c);
    }

    private void strokePaint(int color, float width, android.graphics.PathEffect effect) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setPathEffect(effect);
    }

    private void drawGrid(Canvas canvas, RectF c) {
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            strokePaint(xAxis.getGridColor(), xAxis.getGridLineWidth(), xAxis.getGridDashPathEffect());
            for (float v : xAxis.mEntries) {
                float x = leftTransformer.pixelX(v);
                if (x >= c.left - 1f && x <= c.right + 1f) {
                    canvas.drawLine(x, c.top, x, c.bottom, paint);
                }
            }
        }
        drawYGrid(canvas, c, axisLeft, leftTransformer);
        drawYGrid(canvas, c, axisRight, rightTransformer);
        paint.setPathEffect(null);
    }

    private void drawYGrid(Canvas canvas, RectF c, YAxis axis, Transformer t) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawGridLinesEnabled()) {
            strokePaint(axis.getGridColor(), axis.getGridLineWidth(), axis.getGridDashPathEffect());
            for (float v : axis.mEntries) {
                float y = t.pixelY(v);
                canvas.drawLine(c.left, y, c.right, y, paint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0f && axis.getAxisMaximum() >= 0f) {
            strokePaint(axis.getZeroLineColor(), density, null);
            float y = t.pixelY(0f);
            canvas.drawLine(c.left, y, c.right, y, paint);
        }
    }

    private void drawAxisLines(Canvas canvas, RectF c) {
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            strokePaint(xAxis.getAxisLineColor(), xAxis.getAxisLineWidth(), null);
            XAxis.XAxisPosition p = xAxis.getPosition();
            if (p != XAxis.XAxisPosition.BOTTOM && p != XAxis.XAxisPosition.BOTTOM_INSIDE) {
                canvas.drawLine(c.left, c.top, c.right, c.top, paint);
            }
            if (p != XAxis.XAxisPosition.TOP && p != XAxis.XAxisPosition.TOP_INSIDE) {
                canvas.drawLine(c.left, c.bottom, c.right, c.bottom, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            strokePaint(axisLeft.getAxisLineColor(), axisLeft.getAxisLineWidth(), null);
            canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            strokePaint(axisRight.getAxisLineColor(), axisRight.getAxisLineWidth(), null);
            canvas.drawLine(c.right, c.top, c.right, c.bottom, paint);
        }
    }

    private void drawLimitLines(Canvas canvas, RectF c, YAxis axis, Transformer t) {
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            float y = t.pixelY(l.getLimit());
            strokePaint(l.getLineColor(), l.getLineWidth(), l.getDashPathEffect());
            canvas.drawLine(c.left, y, c.right, y, paint);
            if (!l.getLabel().isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(l.getTextColor());
                paint.setTextSize(l.getTextSize());
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(l.getLabel(), c.right - l.getXOffset(),
                        y - l.getLineWidth() - l.getYOffset() / 2f, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
        paint.setPathEffect(null);
    }

    private void drawXLabels(Canvas canvas, RectF c) {
        if (!showsLabels(xAxis)) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(xAxis.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        XAxis.XAxisPosition p = xAxis.getPosition();
        boolean bottom = p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED;
        boolean top = p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED;
        float minX = xAxis.isAvoidFirstLastClippingEnabled() ? c.left : 0f;
        float maxX = xAxis.isAvoidFirstLastClippingEnabled() ? c.right : getWidth();
        for (int i = 0; i < xAxis.mEntries.length; i++) {
            float x = leftTransformer.pixelX(xAxis.mEntries[i]);
            if (x < c.left - 1f || x > c.right + 1f) {
                continue;
            }
            String text = xAxis.getFormattedLabel(i);
            float w = paint.measureText(text);
            float left = Math.max(minX, Math.min(maxX - w, x - w / 2f));
            if (bottom) {
                canvas.drawText(text, left, c.bottom + xAxis.getYOffset() - fm.ascent, paint);
            }
            if (top) {
                canvas.drawText(text, left, c.top - xAxis.getYOffset() - fm.descent, paint);
            }
        }
    }

    private void drawYLabels(Canvas canvas, RectF c, YAxis axis, Transformer t, boolean leftSide) {
        if (!showsLabels(axis)) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(axis.getTextSize());
        paint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = leftSide ? c.left - axis.getXOffset() : c.right + axis.getXOffset();
        for (int i = 0; i < axis.mEntries.length; i++) {
            float y = t.pixelY(axis.mEntries[i]) - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(axis.getFormattedLabel(i), x, y, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(legend.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float box = legend.getTextSize() * 0.8f;
        float x = legend.getXOffset();
        float baseline = getHeight() - legend.getYOffset() - fm.descent;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            String label = set.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - box, x + box, baseline, paint);
            x += box + box / 2f;
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, baseline, paint);
            x += paint.measureText(label) + box;
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText().isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(description.getTextColor());
        paint.setTextSize(description.getTextSize());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - description.getXOffset(),
                getHeight() - description.getYOffset(), paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawMarkers(Canvas canvas, RectF c) {
        if (marker == null || !drawMarkers || highlighted.length == 0) {
            return;
        }
        for (Highlight h : highlighted) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = set == null ? null : set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            float x = t.pixelX(e.getX());
            float y = t.pixelY(e.getY());
            if (x < c.left - 1f || x > c.right + 1f) {
                continue;
            }
            marker.refreshContent(e, h);
            marker.draw(canvas, x, y);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        scaling.onTouchEvent(event);
        gestures.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
