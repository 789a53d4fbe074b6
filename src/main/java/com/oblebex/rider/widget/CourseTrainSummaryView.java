/*
 * Draws a live training chart for one course: a rounded panel of power segments scaled between 45
 * and a rounded maximum, a row of time labels with tick lines under it, a white power trace with
 * an indicator, and optionally a heart-rate curve in the top band. setCourseModel must be called
 * before anything is drawn, because it fixes the vertical scale and labels and clears the
 * accumulated paths. setRiderData stores the latest power, heart rate and elapsed time. Each draw
 * pass then appends one point at that time to the power path, and to the heart-rate paths when
 * they are shown, so the traces grow across redraws. onSizeChanged supplies the width and height
 * that every coordinate is derived from.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.oblebex.rider.entity.PowerInterval;
import com.oblebex.rider.extensions.ResUtil;
import com.oblebex.rider.model.GlobalValue;
import com.oblebex.rider.repo.local.CourseCalculateTool;
import com.oblebex.rider.repo.local.CourseHelper;
import com.oblebex.rider.utils.DateUtil;
import com.oblebex.rider.utils.ScreenUtil;

import java.util.ArrayList;

public class CourseTrainSummaryView extends View {
    public float viewWidth;
    public float viewHeight;
    public Path areaPath;

    public Path powerPath;
    public Paint paint;
    public Paint textPaint;
    public Rect textBounds;

    /**
     * Last point appended to the heart-rate fill path; an x of 0 means no point yet, so
     * drawExtraCurve does not reconnect to it.
     */
    public float lastX = 0, lastY = 0;
    public Path strokePath, fillPath;
    public LinearGradient bottomGradient, areaGradient;
    public boolean showExtraCurve = false;
    /**
     * Fraction of the panel height, measured from the top, that the heart-rate band occupies; with
     * 0.4 and a panel 200px tall the band's baseline is at y 80.
     */
    public float extraCurveRatio = 0.4f;
    public boolean useAltColor = true;

    public ArrayList<String> labels;
    public float bottomMargin;
    public float labelPadding;
    public float lineWidth;
    /**
     * Height of the rounded chart panel, recomputed on every draw from the view height minus the
     * label row; it stays 0 until the first draw.
     */
    public float rectHeight;
    public int cornerRadius;
    /**
     * Top of the vertical power scale, in the same percentage units as segment powers; the bottom
     * of the scale is fixed at 45.
     */
    public double maxPower;

    public int currentTime;
    public int currentPower;
    public int heartRate;
    public Bitmap indicatorBitmap;
    public Bitmap redIndicatorBitmap;
    public Bitmap backgroundBitmap;
    public Rect indicatorRect;
    public float indicatorSize;
    public CourseModel courseModel;

    public CourseTrainSummaryView(Context context) {
        super(context);
        initView();
    }

    public CourseTrainSummaryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseTrainSummaryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        cornerRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 12f);
        labelPadding = ScreenUtil.INSTANCE.dp2px(getContext(), 4f);
        lineWidth = ScreenUtil.INSTANCE.dp2px(getContext(), 2f);
        bottomMargin = ScreenUtil.INSTANCE.dp2px(getContext(), 2f);
        areaPath = new Path();
        powerPath = new Path();
        strokePath = new Path();
        fillPath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.font_gray));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 12f));
        textPaint.setColor(getContext().getResources().getColor(R.color.color_80c3d4dd));
        textBounds = new Rect();
        // Starts the live power at 45% of FTP, which maps to the bottom of the scale, so the
        // indicator sits on the baseline until setRiderData supplies real values.
        currentPower = Math.round(GlobalValue.INSTANCE.getFTP() * 45f / 100f);
        indicatorBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_circle_indicator);
        redIndicatorBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_circle_indicator_red);
        backgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg_rect_course);
        indicatorRect = new Rect();
        indicatorSize = ScreenUtil.INSTANCE.dp2px(getContext(), 12f);
    }

    public void setCourseModel(CourseModel courseModel, boolean showExtraCurve) {
        // The same instance is ignored, so a repeated call keeps the traces already drawn; a
        // different instance restarts them below.
        if (this.courseModel == courseModel) return;
        this.showExtraCurve = showExtraCurve;
        this.courseModel = courseModel;
        // Rounds the course's max power up to a multiple of 50 with a floor of 150: 172 becomes
        // 200, 200 stays 200 and 120 becomes 150.
        maxPower = this.courseModel.getMaxPower() > 150 ? (this.courseModel.getMaxPower() % 50 == 0 ? this.courseModel.getMaxPower() : (int) (this.courseModel.getMaxPower() / 50 + 1) * 50) : 150;
        labels = new ArrayList<>();
        // Courses shorter than 3 seconds get two labels; longer ones get start, midpoint and end,
        // so 125 seconds gives labels for 0, 63 and 125 seconds.
        if (this.courseModel.getTotalTimes() < 3) {
            labels.add("00:00");
            labels.add("00:0" + this.courseModel.getTotalTimes());
        } else {
            for (int i = 0; i <= 2; i++) {
                labels.add(DateUtil.INSTANCE.formatSecToMMSS(Math.round(this.courseModel.getTotalTimes() / 2.0 * i)));
            }

        }
        // A new course restarts the live power trace and the heart-rate curve.
        powerPath.reset();
        strokePath.reset();
        fillPath.reset();
        lastX = 0;
        lastY = 0;

        // postInvalidate schedules a redraw and may be called from a thread other than the UI
        // thread.
        postInvalidate();

    }

    /**
     * Returns the panel height from the most recent draw, or 0 before the first one.
     */
    public float getRectHeight() {
        return rectHeight;
    }

    /**
     * Only stores the values; the matching trace point is added when the scheduled draw runs.
     */
    public void setRiderData(int power, int heart, int time) {
        this.currentTime = time;
        this.currentPower = power;
        this.heartRate = heart;
        postInvalidate();

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height used for every coordinate in draw; the area gradient for curve segments
        // runs from the bottom up to a third of the height.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        areaGradient = new LinearGradient(0, viewHeight, 0, viewHeight / 3f, Color.parseColor("#FFBED0DB"), Color.parseColor("#FFE0EAEF"), Shader.TileMode.CLAMP);


    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Without a course there are no labels or scale, so nothing beyond the default view is
        // drawn.
        if (courseModel == null) return;
        // The first label's bounds set the label row height; the panel takes the rest of the view
        // above it.
        String labelText = labels.get(0);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.getTextBounds(labelText, 0, labelText.length(), textBounds);
        // After setCourseModel, labels has 2 or 3 entries, so step is the full width or half of
        // it.
        float step = viewWidth / (labels.size() - 1);
        // For a 100px view with 12px text, 4px padding and a 2px margin, the panel is 82px tall.
        rectHeight = viewHeight - textBounds.height() - labelPadding - bottomMargin;
        float lineRectBottom = this.viewHeight - textBounds.height() - bottomMargin;
        float textBaseY = this.viewHeight;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.color_80c3d4dd));

        // Built once from the first draw's panel height and reused for the heart-rate fill
        // afterwards.
        if (bottomGradient == null) {
            bottomGradient = new LinearGradient(0, rectHeight * extraCurveRatio, 0, 0, new int[]{0xDD4D4D, 0x80DD4D4D}, null, Shader.TileMode.CLAMP);
        }

        //画底部文字及竖线
        for (int i = 0; i < labels.size(); i++) {
            // Edge tick lines are inset by half the line width, and their labels are left or right
            // aligned, so neither runs past the view edge.
            if (i == 0) {
                canvas.drawLine(lineWidth / 2, this.rectHeight, lineWidth / 2, lineRectBottom, paint);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(labels.get(i), 0, textBaseY, textPaint);
            } else if (i == labels.size() - 1) {
                canvas.drawLine(this.viewWidth - lineWidth / 2, this.rectHeight, this.viewWidth - lineWidth / 2, lineRectBottom, paint);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(labels.get(i), this.viewWidth, textBaseY, textPaint);
            } else {
                canvas.drawLine(step * i, this.rectHeight, step * i, lineRectBottom, paint);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(labels.get(i), step * i, textBaseY, textPaint);
            }

        }

        areaPath.reset();
        areaPath.addRoundRect(0, 0, getWidth(), this.rectHeight, cornerRadius, cornerRadius, Path.Direction.CW);
        paint.setColor(ResUtil.Companion.getColor(com.oblebex.rider.lib_sdk_base.R.color.colorTransparent));
        canvas.drawPath(areaPath, paint);
        // Clipping after the labels confines every later segment, trace and indicator to the
        // rounded panel, while the labels below stay visible.
        canvas.clipPath(areaPath);
        indicatorRect.setEmpty();
        indicatorRect.set(0, 0, (int) viewWidth, (int) rectHeight);
        paint.setColor(Color.parseColor("#14181A"));
        canvas.drawRoundRect(0, 0, this.viewWidth, this.rectHeight, cornerRadius, cornerRadius, paint);

        float left = 0;
        float right = 0;
        // Vertical span of the scale: a power p maps to y = rectHeight -
        // rectHeight*(p-45)/powerDiffer, so with rectHeight 200 and maxPower 150, p 97.5 lands at
        // y 100.
        double powerDiffer = maxPower - 45;

        paint.setStyle(Paint.Style.FILL);


        for (int i = 0; i < courseModel.getCourseItems().size(); i++) {
            CourseContent tempContent = courseModel.getCourseItems().get(i);
            left = right;
            // Each segment's width is its share of the course time: 120 s of a 600 s course on a
            // 300px view is 60px. right carries over as the next segment's left.
            right = left + (tempContent.getTimes() * this.viewWidth / courseModel.getTotalTimes());
            float startY = (float) (this.rectHeight - (this.rectHeight * (tempContent.getLeftPower() - 45) / powerDiffer));
            // Clamped to the panel, so powers outside 45..maxPower draw at the bottom or top edge.
            startY = startY < 0 ? 0 : startY;
            startY = startY > this.rectHeight ? this.rectHeight : startY;
            float endY = (float) (this.rectHeight - (this.rectHeight * (tempContent.getRightPower() - 45) / powerDiffer));
            endY = endY < 0 ? 0 : endY;
            endY = endY > this.rectHeight ? this.rectHeight : endY;
            // Type 1 is delegated to CourseHelper, type 2 is drawn as repeated interval pairs and
            // type 3 as a curve; any other type draws nothing but still advances the x position.
            if (tempContent.getCourseContentType() == 1) {

                drawNormalContent(canvas, tempContent, left, right, startY, endY, this.rectHeight);

            } else if (tempContent.getCourseContentType() == 2) {
                drawIntervalContent(
                    canvas,
                    tempContent,
                    left,
                    right,
                    (float) (this.rectHeight - (this.rectHeight * (tempContent.getLeftIntervalPower() - 45) / powerDiffer)),
                    (float) (this.rectHeight - (this.rectHeight * (tempContent.getRightIntervalPower() - 45) / powerDiffer)),
                    this.rectHeight
                );
            } else if (tempContent.getCourseContentType() == 3) {
                drawCurveContent(
                    canvas,
                    tempContent,
                    left,
                    right,
                    startY,
                    endY,
                    this.rectHeight
                );
            }
        }


        // The power trace begins at the bottom-left corner on the first draw after a reset, then
        // gains one lineTo per draw.
        if (powerPath.isEmpty()) {
            powerPath.moveTo(0, this.rectHeight);
        }

        // current power as a percentage of FTP, clamped to the chart range
        double currentPower = this.currentPower * 100 / GlobalValue.INSTANCE.getFTP();
        // Clamped to the scale, so power under 45% stays on the baseline and power over maxPower
        // is pinned to the top.
        currentPower = currentPower < 45 ? 45 : currentPower;
        currentPower = currentPower > maxPower ? maxPower : currentPower;
        float startY = (float) (this.rectHeight * (1 - ((currentPower - 45) / powerDiffer)));
        // x of the newest point: 300 s into a 600 s course on a 300px view is x 150.
        float startX = ((currentTime * this.viewWidth) / courseModel.getTotalTimes());
        powerPath.lineTo(startX, startY);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(getContext().getResources().getColor(R.color.white));

        canvas.drawPath(powerPath, paint);

        paint.setStyle(Paint.Style.FILL);
        indicatorRect.setEmpty();
        // The indicator bitmap is scaled into a square of indicatorSize centred on the newest
        // trace point.
        indicatorRect.set((int) (startX - indicatorSize / 2), (int) (startY - indicatorSize / 2), (int) (startX + indicatorSize / 2), (int) (startY + indicatorSize / 2));


        canvas.drawBitmap(indicatorBitmap, null, indicatorRect, paint);

        // The heart-rate curve is drawn last, so it overlays the segments and the power trace in
        // the top band.
        if(showExtraCurve){
            drawExtraCurve(canvas, rectHeight * extraCurveRatio);
        }

    }

    /**
     * Delegates to CourseHelper, passing this view's paint and areaPath, which every drawing step
     * here also uses.
     */
    public final void drawNormalContent(
        Canvas canvas,
        CourseContent content,
        float startX,
        float endX,
        float startY,
        float endY,
        float baseY
    ) {
        CourseHelper.INSTANCE.drawNormalCourse(
            canvas,
            content,
            startX,
            endX,
            startY,
            endY,
            baseY,
            paint,
            areaPath,
            true
        );

    }

    /**
     * Maps a power value to its interval and then to a colour resource; useAltColor chooses which
     * colour set the calculator returns.
     */
    public final int getPowerColor(double power) {
        CourseCalculateTool.Companion calculator = CourseCalculateTool.Companion;
        PowerInterval interval = calculator.getPowerInterval(power);
        return ResUtil.Companion.getColor(calculator.getPowerIntervalColor(interval, useAltColor));
    }

    public final void drawIntervalContent(
        Canvas canvas,
        CourseContent content,
        float startX,
        float endX,
        float startY,
        float endY,
        float baseY
    ) {
        //间歇类型，画起始及结束部分
        float leftW = (content.getLeftTimes() * (endX - startX) / content.getTimes());
        // Both widths are fractions of the segment by time: a 300px, 300 s segment with leftTimes
        // 30 and rightTimes 30 gives 30px each, and an interval count of 5 then fills it exactly.
        float rightW = (content.getRightTimes() * (endX - startX) / content.getTimes());
        //根据间歇次数画线
        var intervalStart = startX;

        // Each repetition draws a left block at startY and a right block at endY, both down to
        // baseY and coloured by their own interval power, then moves intervalStart past the pair.
        for (int i = 0; i < content.getIntervalCount(); i++) {
            areaPath.reset();
            areaPath.moveTo(intervalStart, baseY);
            areaPath.lineTo(intervalStart, startY);
            areaPath.lineTo(intervalStart + leftW, startY);
            areaPath.lineTo(intervalStart + leftW, baseY);
            paint.setColor(getPowerColor(content.getLeftIntervalPower()));
            canvas.drawPath(areaPath, paint);


            areaPath.reset();
            areaPath.moveTo(intervalStart + leftW, baseY);
            areaPath.lineTo(intervalStart + leftW, endY);
            areaPath.lineTo(intervalStart + leftW + rightW, endY);
            areaPath.lineTo(intervalStart + leftW + rightW, baseY);

            paint.setColor(getPowerColor(content.getRightIntervalPower()));
            canvas.drawPath(areaPath, paint);



            intervalStart = intervalStart + leftW + rightW;
        }
    }

    public final void drawCurveContent(
        Canvas canvas,
        CourseContent content,
        float startX,
        float endX,
        float startY,
        float endY,
        float baseY
    ) {
        areaPath.reset();
        // Uses the area gradient from onSizeChanged and clears it afterwards, so later fills keep
        // flat colours.
        paint.setShader(areaGradient);
        areaPath.moveTo(startX, baseY);
        areaPath.lineTo(startX, startY);
        // Two quadratic curves split the segment at its midpoint; the first control point sits
        // 30px above startY and the second 30px below endY, giving an S-shaped top edge from
        // startY to endY.
        float qWidth = (endX - startX) / 4;
        areaPath.quadTo(startX + qWidth, startY - 30, startX + qWidth * 2, (startY));
        areaPath.quadTo(startX + qWidth * 3, endY + 30, startX + qWidth * 4, endY);
        areaPath.lineTo(endX, baseY);

        canvas.drawPath(areaPath, paint);

        paint.setShader(null);
    }

    public final void drawExtraCurve(Canvas canvas, float extraCurveHeight) {
        // The first call after a reset starts both heart-rate paths at the left end of the band's
        // baseline.
        if(fillPath.isEmpty()) {
            strokePath.moveTo(0, extraCurveHeight);
            fillPath.moveTo(0, extraCurveHeight);
        }

        // heart rate is mapped between 30% of the curve height and its baseline
        float minY = 0.3f * extraCurveHeight;
        // Heart rate 0 maps to the baseline and 220 to minY; with a band 80px tall, minY is 24 and
        // a heart rate of 110 gives y 52.
        float originY = minY + (1 - heartRate / 220f) * (extraCurveHeight - minY);


        // Same x mapping as the power trace, so both indicators sit at the same time position.
        float startX = ((currentTime * viewWidth) / courseModel.getTotalTimes());
        strokePath.lineTo(startX, originY);


        // Each call leaves the fill path at the baseline under its point, so the next call first
        // climbs back to the previous point; this is skipped when lastX is 0, because the path is
        // still at its start.
        if(lastX != 0f) fillPath.lineTo(lastX, lastY);

        fillPath.lineTo(startX, originY);

        lastX = startX;
        lastY = originY;


        // Dropping to the baseline lets the filled shape close along the bottom of the band.
        fillPath.lineTo(startX, extraCurveHeight);


        paint.setStyle(Paint.Style.FILL);
        paint.setShader(bottomGradient);
        canvas.drawPath(fillPath, paint);
        paint.setShader(null);


        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor("#DD4D4D"));

        canvas.drawPath(strokePath, paint);

        paint.setStyle(Paint.Style.FILL);
        indicatorRect.setEmpty();
        indicatorRect.set((int) (startX - indicatorSize / 2), (int) (originY - indicatorSize / 2), (int) (startX + indicatorSize / 2), (int) (originY + indicatorSize / 2));


        // The red indicator marks the newest heart-rate point, centred in the same way as the
        // power indicator.
        canvas.drawBitmap(redIndicatorBitmap, null, indicatorRect, paint);
    }
}
