/*
 * Draws a course's power profile as a chart with a time axis beneath it, then overlays live
 * training progress: a position marker, a shaded completed region, an elapsed-time bubble and a
 * trace of the rider's power. setCourse installs the segments and model, derives the axis ceiling
 * and labels, and clears the trace. setProgress updates position, elapsed time and power. Both
 * only store state and request a redraw, and draw computes all geometry from the size captured in
 * onSizeChanged. The vertical axis runs from 45 at the bottom to maxPower at the top, and live
 * power is converted to a percentage of FTP before it is placed on that axis.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.oblebex.rider.R;
import com.oblebex.rider.entity.CourseContent;
import com.oblebex.rider.entity.CourseModel;
import com.oblebex.rider.extensions.ResUtil;
import com.oblebex.rider.model.GlobalValue;
import com.oblebex.rider.repo.local.CourseCalculateTool;
import com.oblebex.rider.repo.local.CourseHelper;
import com.oblebex.rider.utils.DateUtil;
import com.oblebex.rider.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseTrainProgressView extends View {

    /**
     * width and height come from onSizeChanged, and draw lays everything out from them.
     */
    public float width, height, padding, lineWidth, tickMargin;
    public Paint paint, textPaint;
    public Rect textBounds;
    public List<CourseContent> contents;
    /**
     * Duration of the first segment; the marker's x position is completedTimes scaled against it.
     */
    public int totalTimes;
    public int completedTimes;
    public double maxPower;
    public CourseModel model;
    /**
     * Axis labels built by setCourse and spaced evenly by draw, so two labels give only end ticks
     * and three add a centred middle tick.
     */
    public ArrayList<String> timeLabels;
    public int currentPower, elapsedSeconds;
    /**
     * clipPath is scratch geometry rebuilt by each drawing step; progressPath persists across
     * frames and accumulates the power trace until setCourse resets it.
     */
    public Path clipPath, progressPath;
    public int cornerRadius;
    /**
     * Both shaders depend on the view size and are recreated in onSizeChanged.
     */
    public LinearGradient progressGradient, backgroundGradient;

    public CourseTrainProgressView(Context context) {
        super(context);
        initViews();
    }

    public CourseTrainProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CourseTrainProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Passes the shared paint and clipPath to CourseHelper, so their state after the call is
     * whatever that helper leaves.
     */
    public final void drawNormalCourse(Canvas canvas, CourseContent content, float startX, float endX, float startLeftY, float startRightY, float bottom) {
        CourseHelper.INSTANCE.drawNormalCourse(canvas, content, startX, endX, startLeftY, startRightY, bottom, paint, clipPath, true);
    }

    public final void drawIntervalCourse(Canvas canvas, CourseContent content, float startX, float endX, float startLeftY, float startRightY, float bottom) {
        // Each phase's width is its share of the segment span. Example: span 300, times 600,
        // leftTimes 60 and rightTimes 30 give lw 30 and rw 15, so one repetition covers 45 pixels.
        float lw = content.getLeftTimes() * (endX - startX) / content.getTimes();
        float rw = content.getRightTimes() * (endX - startX) / content.getTimes();
        for (int i = 0; i < content.getIntervalCount(); i++) {
            clipPath.reset();
            clipPath.moveTo(startX, bottom);
            clipPath.lineTo(startX, startLeftY);
            clipPath.lineTo(startX + lw, startLeftY);
            clipPath.lineTo(startX + lw, bottom);
            // The fill colour is the colour resource of the power zone that the left interval
            // power falls in.
            paint.setColor(ResUtil.Companion.getColor(CourseCalculateTool.Companion.getPowerIntervalColor(CourseCalculateTool.Companion.getPowerInterval(content.getLeftIntervalPower()))));
            canvas.drawPath(clipPath, paint);
            // startX advances after each block so the next block begins where this one ended.
            startX = startX + lw;
            clipPath.reset();
            clipPath.moveTo(startX, bottom);
            clipPath.lineTo(startX, startRightY);
            clipPath.lineTo(startX + rw, startRightY);
            clipPath.lineTo(startX + rw, bottom);
            paint.setColor(ResUtil.Companion.getColor(CourseCalculateTool.Companion.getPowerIntervalColor(CourseCalculateTool.Companion.getPowerInterval(content.getRightIntervalPower()))));
            canvas.drawPath(clipPath, paint);
            startX = startX + rw;
        }
    }

    public final void drawRampCourse(Canvas canvas, CourseContent content, float startX, float endX, float startLeftY, float startRightY, float bottom) {
        clipPath.reset();
        // The ramp is filled with the vertical background gradient; clearing the shader afterwards
        // keeps it off later flat-colour fills on this shared paint.
        paint.setShader(backgroundGradient);

        clipPath.moveTo(startX, bottom);
        clipPath.lineTo(startX, startLeftY);
        float w = (endX - startX) / 4;
        // Two quadratic curves pass through the quarter points: the first bulges 30 pixels above
        // the left height and meets it at the midpoint, the second dips 30 pixels below the right
        // height and ends on it at endX.
        clipPath.quadTo(startX + w, startLeftY - 30, startX + w * 2, startLeftY);
        clipPath.quadTo(startX + w * 3, startRightY + 30, startX + w * 4, startRightY);
        clipPath.lineTo(endX, bottom);
        canvas.drawPath(clipPath, paint);
        paint.setShader(null);
    }

    public final void initViews() {
        cornerRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 12);
        padding = ScreenUtil.INSTANCE.dp2px(getContext(), 4);
        lineWidth = ScreenUtil.INSTANCE.dp2px(getContext(), 2);
        tickMargin = ScreenUtil.INSTANCE.dp2px(getContext(), 2);
        clipPath = new Path();
        progressPath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.font_gray));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        textBounds = new Rect();
        // Starts the live power at 45 percent of FTP, the bottom of the plotted range, so the
        // trace begins on the baseline. Example: FTP 200 gives 90.
        currentPower = Math.round((45f * GlobalValue.INSTANCE.getFTP()) / 100f);
    }

    public void setCourse(List<CourseContent> contents, CourseModel model) {
        this.contents = contents;
        // The first segment fixes both the total duration and the starting elapsed time, so at
        // least one segment is required.
        totalTimes = this.contents.get(0).getTimes();
        elapsedSeconds = this.contents.get(0).getTimes();
        completedTimes = 0;
        this.model = model;
        // Clearing the trace makes the next draw restart it from the left baseline.
        progressPath.reset();
        // round the max power up to the next multiple of 50, at least 150
        this.maxPower = this.model.getMaxPower() <= 150 ? 150 : (this.model.getMaxPower() % 50 == 0 ? this.model.getMaxPower() : ((int) (this.model.getMaxPower() / 50 + 1) * 50));
        timeLabels = new ArrayList<>();
        if (this.contents.get(0).getTimes() < 3) {
            timeLabels.add("00:00");
            timeLabels.add("00:0" + this.contents.get(0).getTimes());
        } else {
            // The axis spans the first segment plus one fifteenth of the second (integer
            // division), split into start, middle and end labels. Example: 600 and 300 seconds
            // give 620, so labels for 0, 310 and 620 seconds.
            int time = this.contents.get(0).getTimes() + (this.contents.size() > 1 ? this.contents.get(1).getTimes() / 15 : 0);
            for (int i = 0; i <= 2; i++) {
                timeLabels.add(DateUtil.INSTANCE.formatSecToMMSS(Math.round(time * i / 2.0)));
            }
        }
        postInvalidate();
    }

    /**
     * Only stores the values; the trace gains a point at each later draw, not per call.
     */
    public void setProgress(int completedTimes, int elapsedSeconds, int currentPower) {
        this.completedTimes = completedTimes;
        this.elapsedSeconds = elapsedSeconds;
        this.currentPower = currentPower;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Nothing but the base view is drawn until setCourse has supplied segments.
        if (null != contents && contents.size() >= 1) {
            float minPower = 45;

            float mainWidth = width;
            float mainHeight = height;

            String tempStr = timeLabels.get(0);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(getContext().getResources().getColor(R.color.color_80c3d4dd));
            textPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 12));
            textPaint.getTextBounds(tempStr, 0, tempStr.length(), textBounds);

            float eachItemWidth = mainWidth / (timeLabels.size() - 1);

            float bottom = mainHeight;
            // The chart occupies 0 to marginLineTop; below it sit ticks of padding height and then
            // the label text, whose baseline is the view bottom.
            float marginLineTop = bottom - textBounds.height() - padding - tickMargin;
            float marginLineBottom = bottom - textBounds.height() - tickMargin;

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getContext().getResources().getColor(R.color.color_80c3d4dd));

            for (int i = 0; i < timeLabels.size(); i++) {
                if (i == 0) {
                    // End ticks are inset by half a line width so the stroke is not cut off at the
                    // edges.
                    canvas.drawLine(lineWidth / 2, marginLineTop, lineWidth / 2, marginLineBottom, paint);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(timeLabels.get(i), 0, bottom, textPaint);
                } else if (i == timeLabels.size() - 1) {
                    canvas.drawLine(mainWidth - lineWidth / 2, marginLineTop, mainWidth - lineWidth / 2, marginLineBottom, paint);
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(timeLabels.get(i), mainWidth, bottom, textPaint);
                } else {
                    canvas.drawLine(eachItemWidth * i, marginLineTop, eachItemWidth * i, marginLineBottom, paint);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(timeLabels.get(i), eachItemWidth * i, bottom, textPaint);
                }
            }

            clipPath.reset();
            clipPath.addRoundRect(0, 0, getWidth(), marginLineTop, cornerRadius, cornerRadius, Path.Direction.CW);
            paint.setColor(ResUtil.Companion.getColor(com.oblebex.rider.lib_sdk_base.R.color.colorTransparent));
            canvas.drawPath(clipPath, paint);
            // Everything drawn after this is clipped to the rounded chart area, including the
            // segment fills and progress overlays.
            canvas.clipPath(clipPath);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#14181A"));
            canvas.drawRoundRect(0, 0, mainWidth, marginLineTop, cornerRadius, cornerRadius, paint);
            // The power range spanned by the chart height: a power of minPower maps to
            // marginLineTop and maxPower maps to 0.
            double pH = maxPower - minPower;

            paint.setStyle(Paint.Style.FILL);
            for (int p = 0; p < contents.size(); p++) {
                CourseContent content = contents.get(p);
                float startX;
                if (contents.size() == 1) {
                    startX = 0;
                    mainWidth = width;
                } else {
                    // With several segments, the first fills the left fourteen fifteenths and
                    // every later one is drawn in the remaining fifteenth; mainWidth is passed as
                    // an end x, not a width.
                    startX = (p == 0 ? 0 : (width * 14 / 15));
                    mainWidth = (p == 0 ? (width * 14 / 15) : width);
                }
                // Maps power to y and clamps it into the chart. Example: maxPower 150 (pH 105),
                // power 100 and marginLineTop 210 give 210 - 55*210/105 = 100.
                float startLeftY = (float) (marginLineTop - ((content.getLeftPower() - minPower) * marginLineTop / pH));
                if (startLeftY < 0) startLeftY = 0;
                if (startLeftY > marginLineTop) startLeftY = marginLineTop;
                float startRightY = (float) (marginLineTop - ((content.getRightPower() - minPower) * marginLineTop / pH));
                if (startRightY < 0) startRightY = 0;
                if (startRightY > marginLineTop) startRightY = marginLineTop;
                if (content.getCourseContentType() == 1) {
                    drawNormalCourse(canvas, content, startX, mainWidth, startLeftY, startRightY, marginLineTop);
                } else if (content.getCourseContentType() == 2) {
                    // Interval segments are placed by their interval powers rather than by the
                    // segment's left and right powers.
                    startLeftY = (float) (marginLineTop - ((content.getLeftIntervalPower() - minPower) * marginLineTop / pH));
                    startRightY = (float) (marginLineTop - ((content.getRightIntervalPower() - minPower) * marginLineTop / pH));
                    drawIntervalCourse(canvas, content, startX, mainWidth, startLeftY, startRightY, marginLineTop);
                } else if (content.getCourseContentType() == 3) {
                    drawRampCourse(canvas, content, startX, mainWidth, startLeftY, startRightY, marginLineTop);
                }
            }
            mainWidth = contents.size() > 1 ? (width * 14 / 15) : width;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFF70B);
            // Example: completedTimes 300, totalTimes 600 and a 300-pixel view with several
            // segments give mainWidth 280 and currentX 140.
            float currentX = (float) completedTimes * mainWidth / (float) totalTimes;
            canvas.drawCircle(currentX, 12, 12, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ScreenUtil.INSTANCE.dp2px(getContext(), 1.5f));
            canvas.drawLine(currentX, 6, currentX, marginLineTop, paint);
            paint.setStyle(Paint.Style.FILL);
            // The progress gradient spans the whole view width, so the completed region shades
            // from transparent at the left toward yellow.
            paint.setShader(progressGradient);
            canvas.drawRect(0, 0, currentX, marginLineTop, paint);
            paint.setShader(null);

            textPaint.setColor(getContext().getResources().getColor(R.color.black));
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 18));
            // The bubble is sized from the first axis label at the larger text size, not from the
            // elapsed-time text, so its width stays fixed as time changes.
            textPaint.getTextBounds(tempStr, 0, tempStr.length(), textBounds);
            float t_w = textBounds.width() + 12;
            float t_h = textBounds.height() + 12;
            paint.setColor(0xFFFFF70B);
            // keep the time label inside the view horizontally
            float px = currentX <= 6 + t_w / 2 ? 6 + t_w / 2 : currentX;
            // Example: width 300 and t_w 60 keep px within 36 to 264, so a marker at x 10 gets its
            // bubble centred at 36.
            px = px > width - t_w / 2 - 6 ? ((int) (width - t_w / 2 - 6)) : px;
            canvas.drawRoundRect(px - t_w / 2 - 6, marginLineTop / 2 - t_h / 2, px + t_w / 2 + 6, marginLineTop / 2 + t_h / 2, 8, 8, paint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The baseline is offset by half the text height so the text sits vertically centred
            // in the bubble.
            canvas.drawText(DateUtil.INSTANCE.formatSecToMMSS(elapsedSeconds), px, marginLineTop / 2 + textBounds.height() / 2, textPaint);

            // Seeds the trace at the left baseline after a reset; later draws keep extending the
            // same path.
            if (progressPath.isEmpty()) progressPath.moveTo(0, marginLineTop);
            // Example: power 250 with FTP 200 gives 125, which is then clamped to the plotted
            // range of 45 to maxPower.
            double currentPowerPercent = (100 * currentPower) / GlobalValue.INSTANCE.getFTP();
            if (currentPowerPercent < 45) {
                currentPowerPercent = 45;
            }
            if (currentPowerPercent > maxPower) {
                currentPowerPercent = maxPower;
            }
            float currentY = (float) ((1 - ((currentPowerPercent - minPower) / pH)) * marginLineTop);
            // Each draw appends a point, so redraws without new progress add repeated points at
            // the same place.
            progressPath.lineTo(currentX, currentY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(0xFFFFF70B);
            canvas.drawPath(progressPath, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        progressGradient = new LinearGradient(0, 0, width, 0, new int[]{0x00FFF70B, 0xFFFFF70B}, null, Shader.TileMode.CLAMP);
        // The background gradient runs upward from the bottom to one third of the height and is
        // clamped beyond that.
        backgroundGradient = new LinearGradient(0, height, 0, height / 3, Color.parseColor("#FFBED0DB"), Color.parseColor("#FFE0EAEF"), Shader.TileMode.CLAMP);
    }
}
