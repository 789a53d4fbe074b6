/*
 * Draws an area chart of one ride metric across a list of ride points, with x labels below, y
 * labels to the left, left and bottom axis lines, and a dashed average line with an "Avg" tag.
 * setSummaryData stores the theme, the metric type, the points, both label lists and the caller's
 * min, max and average, then requests a redraw. draw recomputes the layout on every pass from the
 * measured label sizes and the size recorded in onSizeChanged. dataType values 1 to 5 choose both
 * the RidePoint field plotted and the fill colour, and each value is mapped linearly between
 * minValue and maxValue.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.oblebex.rider.lib_sdk_base.R;
import com.oblebex.rider.extensions.ResUtil;
import com.oblebex.rider.utils.ScreenUtil;
import com.oblebex.rider.utils.UnitUtil;

import java.util.ArrayList;
import java.util.Locale;

public class RecordSummaryView extends View {
    public RecordSummaryView(Context context) {
        this(context, null);
    }

    public RecordSummaryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordSummaryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RecordSummaryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    public Path path;
    public Paint gridPaint;
    public Paint textPaint;
    public Rect textBounds;
    /**
     * Bounds of the last y label. Its width sets the left padding.
     */
    public Rect lastLabelBounds;
    public float viewWidth;
    public float viewHeight;
    /**
     * Starts at 30 dp, but draw replaces it on every pass.
     */
    public float leftPadding;
    public float cornerRadius;
    public float strokeWidth;
    public boolean darkTheme;
    /**
     * With the default of -1, no fill colour is chosen and every point plots as 0.
     */
    public int dataType = -1;
    public ArrayList<String> xLabels = new ArrayList<>();
    public ArrayList<String> yLabels = new ArrayList<>();
    public ArrayList<RidePoint> items = new ArrayList<>();
    public float minValue = 0;
    public float maxValue = 0;
    public float avgValue = 0;

    public final void initPaints() {
        cornerRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 2);
        strokeWidth = ScreenUtil.INSTANCE.dp2px(getContext(), 1);
        leftPadding = ScreenUtil.INSTANCE.dp2px(getContext(), 30);
        path = new Path();
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setDither(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(getContext().getResources().getColor(com.oblebex.rider.R.color.font_gray));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 12));
        textPaint.setColor(Color.parseColor("#95959E"));
        textBounds = new Rect();
        lastLabelBounds = new Rect();
    }

    /**
     * Copies the arguments into the view's own lists. draw reads the first x label and the last y
     * label, so neither list may be empty whenever items is non-empty.
     */
    public void setSummaryData(
            boolean darkTheme,
            int dataType,
            ArrayList<RidePoint> items,
            ArrayList<String> xLabels,
            ArrayList<String> yLabels,
            float minValue,
            float maxValue,
            float avgValue) {
        this.darkTheme = darkTheme;
        this.dataType = dataType;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.avgValue = avgValue;
        this.items.clear();
        this.items.addAll(items);
        this.xLabels.clear();
        this.xLabels.addAll(xLabels);
        this.yLabels.clear();
        this.yLabels.addAll(yLabels);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (items.isEmpty())
            return;
        // Size and colour are reset here because the average tag changes both at the end of the
        // previous pass.
        textPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 12));
        textPaint.setColor(Color.parseColor("#95959E"));
        textBounds.setEmpty();
        String label = xLabels.get(0);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.getTextBounds(label, 0, label.length(), textBounds);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.getTextBounds(yLabels.get(yLabels.size() - 1), 0, yLabels.get(yLabels.size() - 1).length(),
                lastLabelBounds);
        // Example: a last y label 40 px wide and a cornerRadius of 4 give a left padding of 52.
        leftPadding = lastLabelBounds.width() + cornerRadius * 3;
        // The first label is left-aligned at the axis, the last is right-aligned at the view edge,
        // and the middle labels are centred on xStep.
        float xStep = (viewWidth - leftPadding) / (xLabels.size() - 1);
        float bottomHeight = viewHeight - textBounds.height() - cornerRadius - 4;
        float baseYPadding = viewHeight - 4;
        for (int i = 0; i < xLabels.size(); i++) {
            if (i == 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(xLabels.get(i), leftPadding, baseYPadding, textPaint);
                continue;
            }
            if (i == xLabels.size() - 1) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(xLabels.get(i), viewWidth, baseYPadding, textPaint);
                continue;
            }
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(xLabels.get(i), leftPadding + i * xStep, baseYPadding, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The y labels are spread from the plot bottom up to one text height, which keeps the top
        // baseline inside the view. Example: bottom 162, text 30 and 5 labels give baselines at
        // 162, 129, 96, 63 and 30.
        float yStep = (bottomHeight - textBounds.height()) / (yLabels.size() - 1);
        for (int i = 0; i < yLabels.size(); i++) {
            // The labels are right-aligned to end cornerRadius px left of the axis.
            canvas.drawText(yLabels.get(i), leftPadding - cornerRadius,
                    bottomHeight - i * yStep, textPaint);
        }
        {
            // Only the left and bottom axis lines are drawn; the chart has no full frame.
            path.reset();
            path.moveTo(leftPadding, strokeWidth);
            path.lineTo(leftPadding, bottomHeight);
            path.lineTo(viewWidth - strokeWidth, bottomHeight);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setColor(Color.parseColor("#42979797"));
            gridPaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, gridPaint);
        }
        gridPaint.setStyle(Paint.Style.FILL);
        // Each metric type has a dark and a light colour. Any other type keeps the frame colour
        // set just above.
        if (dataType == 1) {
            gridPaint.setColor(ResUtil.Companion.getColor(darkTheme ? R.color.power_dark : R.color.power_light));
        } else if (dataType == 2) {
            gridPaint.setColor(ResUtil.Companion.getColor(darkTheme ? R.color.bpm_dark : R.color.bpm_light));
        } else if (dataType == 3) {
            gridPaint.setColor(ResUtil.Companion.getColor(darkTheme ? R.color.rpm_dark : R.color.rpm_light));
        } else if (dataType == 4) {
            gridPaint.setColor(ResUtil.Companion.getColor(darkTheme ? R.color.speed_dark : R.color.speed_light));
        } else if (dataType == 5) {
            gridPaint.setColor(ResUtil.Companion.getColor(darkTheme ? R.color.elevation_dark : R.color.elevation_light));
        }
        {
            // draw path
            path.reset();
            path.moveTo(leftPadding + strokeWidth, bottomHeight);
            // The step divides by the point count, so the last point sits one step short of the
            // right edge, and the path then drops to the bottom-right corner.
            float widthStep = (viewWidth - leftPadding - strokeWidth * 2) / items.size();
            for (int i = 0; i < items.size(); i++) {
                float pointValue = 0;
                if (dataType == 1) {
                    pointValue = items.get(i).power;
                } else if (dataType == 2) {
                    pointValue = items.get(i).heartRate;
                } else if (dataType == 3) {
                    pointValue = items.get(i).cadence;
                } else if (dataType == 4) {
                    // Speed and altitude go through the UnitUtil formatters and are parsed back to
                    // float, so minValue and maxValue must use that same converted scale.
                    pointValue = Float.parseFloat(UnitUtil.formatKiloMeter(items.get(i).speed));
                } else if (dataType == 5) {
                    pointValue = Float.parseFloat(UnitUtil.formatMeterUnit(items.get(i).altitude));
                }
                // Example: min 0, max 200, value 50, stroke 3 and bottom 162 give 3 + 159 * 0.75 =
                // 122.25.
                float pointY = strokeWidth + (bottomHeight - strokeWidth) *
                        (1 - (pointValue - minValue) / (maxValue - minValue));
                // Values outside minValue and maxValue are clamped to the plot edges rather than
                // drawn off the chart.
                if (pointY < strokeWidth) {
                    pointY = strokeWidth;
                }
                if (pointY > bottomHeight) {
                    pointY = bottomHeight;
                }
                path.lineTo(leftPadding + i * widthStep, pointY);
            }
            path.lineTo(viewWidth - strokeWidth, bottomHeight);
            // A FILL draw closes the path implicitly, so the area runs down to the baseline.
            canvas.drawPath(path, gridPaint);
        }
        {
            // draw stroke
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setStrokeWidth(strokeWidth);
            // The same path is stroked over the fill in the same colour to outline its edge.
            canvas.drawPath(path, gridPaint);
        }

        {
            // build split x path (it is not drawn)
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setStrokeWidth(strokeWidth);
            gridPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
            gridPaint.setColor(Color.parseColor("#42979797"));
            for (int i = 0; i < xLabels.size(); i++) {
                if (i == 0 || i == xLabels.size() - 1) {
                    continue;
                }
                path.reset();
                path.moveTo(leftPadding + i * xStep, bottomHeight);
                path.lineTo(leftPadding + i * xStep, strokeWidth);
            }
        }

        {
            // draw avg y
            gridPaint.setPathEffect(null);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
            gridPaint.setColor(getResources().getColor(darkTheme ? R.color.avg_tag_dark : R.color.avg_tag_light));
            gridPaint.setStrokeWidth(strokeWidth);
            path.reset();
            // This uses the same linear mapping as the points but is not clamped.
            float avgYOffset = strokeWidth + (bottomHeight - strokeWidth) *
                    (1 - (avgValue - minValue) / (maxValue - minValue));
            path.moveTo(leftPadding, avgYOffset);
            path.lineTo(viewWidth - strokeWidth, avgYOffset);
            canvas.drawPath(path, gridPaint);
            {
                // draw avg tag
                textPaint.setTextAlign(Paint.Align.LEFT);
                // Speed shows one decimal and the other metrics show whole numbers. Locale.US
                // keeps the decimal point independent of the device locale.
                var text = "Avg " + (dataType == 4 ? String.format(Locale.US, "%.1f", avgValue)
                        : String.format(Locale.US, "%.0f", avgValue));
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                gridPaint.setPathEffect(null);
                gridPaint.setStyle(Paint.Style.FILL);
                gridPaint.setColor(getResources().getColor(darkTheme ? R.color.avg_tag_dark : R.color.avg_tag_light));
                float textBaseY = avgYOffset;
                // When the average line is within 12 dp plus the text height of the top, the tag
                // is pushed down so its box stays inside the view.
                if (textBaseY < ScreenUtil.INSTANCE.dp2px(getContext(), 12) + textBounds.height()) {
                    textBaseY = textBounds.height() + ScreenUtil.INSTANCE.dp2px(getContext(), 12);
                }
                // The box runs from 12 dp plus the text width in from the right edge to 4 dp from
                // it, and vertically from 12 dp plus the text height above the baseline to 4 dp
                // above it.
                canvas.drawRoundRect(
                        viewWidth - ScreenUtil.INSTANCE.dp2FloatPx(getContext(), 12) - textBounds.width(),
                        textBaseY - ScreenUtil.INSTANCE.dp2px(getContext(), 12) - textBounds.height(),
                        viewWidth - ScreenUtil.INSTANCE.dp2FloatPx(getContext(), 4),
                        textBaseY - ScreenUtil.INSTANCE.dp2px(getContext(), 4),
                        ScreenUtil.INSTANCE.dp2FloatPx(getContext(), 2),
                        ScreenUtil.INSTANCE.dp2FloatPx(getContext(), 2),
                        gridPaint);
                textPaint.setColor(getResources().getColor(
                        darkTheme ? R.color.text_avg_dark : R.color.text_avg_light));
                // The text is drawn at 11 dp after being measured at 12 dp, so it fits inside the
                // box. The next pass restores 12 dp.
                textPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 11));
                canvas.drawText(text,
                        viewWidth - ScreenUtil.INSTANCE.dp2FloatPx(getContext(), 8) - textBounds.width(),
                        textBaseY - ScreenUtil.INSTANCE.dp2px(getContext(), 10),
                        textPaint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These cached sizes drive all layout in draw. Until the first layout they are 0.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
