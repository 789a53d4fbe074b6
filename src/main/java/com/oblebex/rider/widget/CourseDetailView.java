/*
 * Draws a course's power profile as a time-by-power chart and shows a movable cursor with a popup
 * tip for the segment under the finger. setCourseModel fixes the vertical scale and time labels,
 * onSizeChanged stores the size and the slope gradient, and draw uses both to lay out the axis,
 * the segment shapes, the dashed reference lines and the FTP line. Powers are percentages of FTP:
 * 45 sits on the axis and maxPower sits at 5% of the view height. A tap, or a press held for 300
 * ms, creates the tip through showTip, and showTipAt then places the cursor and the tip. A hide is
 * scheduled 1500 ms after each release.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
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

public class CourseDetailView  extends View {

    public Paint paint;
    public Paint textPaint;
    public CourseModel courseModel;
    public LinearGradient gradient;
    public int cornerRadius;
    public Path path;

    /**
     * Read once in init and rounded to whole watts; each percentage label below is turned into
     * watts as percent * ftp / 100.
     */
    public int ftp;
    /**
     * Holds the String labels built by setCourseModel; draw spaces them evenly across the width.
     */
    public ArrayList timeLabels;

    /**
     * Top of the vertical scale as a percentage of FTP, set by setCourseModel to at least 150 and
     * otherwise rounded up to a multiple of 50.
     */
    public double maxPower;
    public double midPower;

    public float viewWidth;
    public float viewHeight;
    /**
     * These layout values are recomputed at the start of every draw from the view height and the
     * text height.
     */
    public float labelBaseline;
    public float axisBottom;
    public float gridBottom;
    public float labelPadding;
    public float smallPadding;  //间距的最小值
    public Rect textBounds;
    /**
     * Set by showTipAt and cleared by dismissTip; while true, draw adds the vertical cursor line
     * at touchX.
     */
    public boolean showingCursor = false;

    public float downX;
    public float downY;
    public float touchX;
    public float touchY;
    public final int tipOffset = ScreenUtil.INSTANCE.dp2px(getContext(), 32);
    /**
     * Stays true from ACTION_DOWN until the finger moves more than 10 px, so that ACTION_UP can
     * treat the gesture as a tap.
     */
    public boolean tapCandidate = false;
    public boolean isLongPressing = false;
    /**
     * Only the pending long-press callback is posted here, which lets ACTION_UP cancel it with
     * removeCallbacksAndMessages(null).
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created together with tipFragment in showTip; it is posted on the view itself, so showTip
     * can cancel a pending hide with removeCallbacks.
     */
    public Runnable hideTipRunnable;
    public CourseDetailTipFragment tipFragment;

    public CourseDetailView(Context context) {
        super(context);
        init();
    }

    public CourseDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Hands the shape drawing to CourseHelper and shares this view's paint and path with it.
     */
    public final void drawNormal(Canvas canvas, CourseContent model, float startCoordinateX, float endCoordinateX, float startCoordinateY, float endCoordinateY, float axisBottom) {

        CourseHelper.INSTANCE.drawNormalCourse(canvas, model, startCoordinateX, endCoordinateX, startCoordinateY, endCoordinateY, axisBottom, paint, path, true);
    }

    /**
     * Fills the area under a curved line that starts at startCoordinateY and ends at
     * endCoordinateY, using the vertical gradient from onSizeChanged.
     */
    public final void drawSlope(Canvas canvas, CourseContent model, float startCoordinateX, float endCoordinateX, float startCoordinateY, float endCoordinateY, float axisBottom) {
        path.reset();
        paint.setShader(gradient);
        path.moveTo(startCoordinateX, axisBottom);
        path.lineTo(startCoordinateX, startCoordinateY);
        // The segment is split into quarters, and each quadratic curve covers two of them.
        float step = (endCoordinateX - startCoordinateX) / 4;

        //绘制控制点y偏移
        float offset = 30;

        // The first control point sits 30 px above the start height and the curve returns to that
        // height at the midpoint, so the first half bulges upward; the second control point sits
        // 30 px below the end height.
        path.quadTo(startCoordinateX + step, startCoordinateY - offset, startCoordinateX + step * 2, startCoordinateY);
        path.quadTo(startCoordinateX + step * 3, endCoordinateY + offset, startCoordinateX + step * 4, endCoordinateY);

        path.lineTo(endCoordinateX, axisBottom);
        canvas.drawPath(path, paint);
        // The shader is cleared so that later fills made with the shared paint use plain colors
        // again.
        paint.setShader(null);
    }

    /**
     * Draws intervalCount pairs of blocks side by side: a block at startCoordinateY followed by
     * one at endCoordinateY, each colored by the power zone of its own power.
     */
    public final void drawIntervals(Canvas canvas, CourseContent model, float startCoordinateX, float endCoordinateX, float startCoordinateY, float endCoordinateY, float axisBottom) {
        float startX = startCoordinateX;
        float startY = startCoordinateY;
        float endX = endCoordinateX;
        // 平均total_times分绘制
        float total_width = endX - startX;

        // Block widths are scaled by their share of the segment time. For example, with times 300,
        // leftTimes 30 and a width of 100 px, low_width is 10 px.
        float low_width = model.getLeftTimes() * total_width / model.getTimes();
        float high_width = model.getRightTimes() * total_width / model.getTimes();

        // startX moves forward by one low block and one high block on each pass; endCoordinateX
        // only sets the scale and does not bound the loop.
        for (int j = 0; j < model.getIntervalCount(); j++) {
            path.reset();
//                底部直线
            path.moveTo(startX, axisBottom);
            path.lineTo(startX, startY);
            float middleX = startX + low_width;
            path.lineTo(middleX, startY);
            path.lineTo(middleX, axisBottom);

            paint.setColor(ResUtil.Companion.getColor(CourseCalculateTool.Companion.getPowerIntervalColor(CourseCalculateTool.Companion.getPowerInterval(model.getLeftIntervalPower()))));
            canvas.drawPath(path, paint);
            path.reset();

            path.moveTo(middleX, axisBottom);
            path.lineTo(middleX, endCoordinateY);
            float endX1 = middleX + high_width;
            path.lineTo(endX1, endCoordinateY);
            path.lineTo(endX1, axisBottom);

            paint.setColor(ResUtil.Companion.getColor(CourseCalculateTool.Companion.getPowerIntervalColor(CourseCalculateTool.Companion.getPowerInterval(model.getRightIntervalPower()))));
            canvas.drawPath(path, paint);

            startX = endX1;
        }
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (null == courseModel) {
            return;
        }
        // Converts the top percentage into watts for the label. For example, maxPower 150 with ftp
        // 200 gives 300.
        int maxPowerDisplay = (int) (maxPower * ftp / 100);
        String maxPowerDisplayStr = String.valueOf(maxPowerDisplay);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.getTextBounds(maxPowerDisplayStr, 0, maxPowerDisplayStr.length(), textBounds);

        // Spreads the labels so that the first one sits at x 0 and the last at viewWidth; with 5
        // labels, each step is a quarter of the width.
        float labelStep = viewWidth / (timeLabels.size() - 1);
        // 计算时间轴的底部Y坐标
        axisBottom = viewHeight - textBounds.height() - labelPadding - (smallPadding * 2);
        // The tick marks run from axisBottom down to gridBottom, so each tick is labelPadding long
        // and sits just above the text line at labelBaseline.
        gridBottom  = viewHeight - textBounds.height() - (smallPadding * 2);
        labelBaseline = viewHeight - smallPadding;

        // 绘制时间轴刻度线和标签文字
        float gridTop = axisBottom; // 网格线起始高度
        paint.setColor(getContext().getResources().getColor(R.color.font_gray));
        for (int i = 0; i < timeLabels.size(); i++) {
            // The ticks at both ends are moved 2 px inward, and their labels are aligned to the
            // edge so the text is not cut off by the view bounds.
            if (i == 0) {
                // 第一个标签左对齐
                float x = i * labelStep + 2;
                canvas.drawLine(x, gridTop, x, gridBottom, paint);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText((String) timeLabels.get(i), 0, labelBaseline, textPaint);
            } else if (i == timeLabels.size() - 1) {
                // 最后一个标签右对齐
                float x = i * labelStep - 2;
                canvas.drawLine(x, gridTop, x, gridBottom, paint);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText((String) timeLabels.get(i), viewWidth, labelBaseline, textPaint);
            } else {
                // 中间标签居中对齐
                float x = i * labelStep;
                canvas.drawLine(x, gridTop, x, gridBottom, paint);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText((String) timeLabels.get(i), x, labelBaseline, textPaint);
            }
        }

        //剪切区域
        path.reset();
        // A rounded rectangle from the top of the view to axisBottom is filled as the chart
        // background.
        path.addRoundRect(0, 0, getWidth(), axisBottom, cornerRadius, cornerRadius, Path.Direction.CW);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ResUtil.Companion.getColor(R.color.color_f8f8f8));
        canvas.drawPath(path, paint);

        // The clip stays in force for the rest of this draw, so the segments and reference lines
        // are trimmed to the rounded chart area.
        canvas.clipPath(path);

        // Power 45 maps to axisBottom and maxPower maps to 5% of the height. For example, with a
        // height of 200, axisBottom 170 and maxPower 150, power 100 gives y = 170 - 160 * 55 / 105
        // ≈ 86.2.
        double div = maxPower - 45;
        path.reset();
        paint.setStyle(Paint.Style.FILL);
        float startCoordinateX = 0;
        float max_y = viewHeight;

        for (int i = 0; i < courseModel.getCourseItems().size(); i++) {
            CourseContent model = courseModel.getCourseItems().get(i);
            // Each segment's width is its share of the total time, and x builds up from one
            // segment to the next.
            float width = (model.getTimes() * viewWidth) / courseModel.getTotalTimes();

            double minPower = 45.0; // 最小显示功率
            // Powers below 45 are raised to 45, so those segments sit on the axis instead of
            // falling below it.
            double rawLeft = Math.max(model.getLeftPower(), minPower);
            double rawRight = Math.max(model.getRightPower(), minPower);

            float startCoordinateY = (float) (axisBottom - (axisBottom - (max_y * 0.05)) * (rawLeft - minPower) / div);
            float endCoordinateX = startCoordinateX + width;
            float endCoordinateY = (float) (axisBottom - (axisBottom - (max_y * 0.05)) * (rawRight - minPower) / div);

            // 根据类型绘制不同形状
            if (model.getCourseContentType() == 1) {
                drawNormal(canvas, model, startCoordinateX, endCoordinateX, startCoordinateY, endCoordinateY, axisBottom);
            } else if (model.getCourseContentType() == 2) {
                // Interval powers below 45 use the same floor: the ternary gives 0 above the
                // floor, which places them on the axis.
                float startY = (float) (axisBottom - (axisBottom - (max_y * 0.05)) * ( model.getLeftIntervalPower()<45?(45-45):(model.getLeftIntervalPower()-45)) / div);
                float endY = (float) (axisBottom - (axisBottom - (max_y * 0.05)) * (model.getRightIntervalPower()<45?(45-45):(model.getRightIntervalPower()-45)) / div);
                drawIntervals(canvas, model, startCoordinateX, endCoordinateX, startY, endY, axisBottom);
            } else if (model.getCourseContentType() == 3) {
                drawSlope(canvas, model, startCoordinateX, endCoordinateX, startCoordinateY, endCoordinateY, axisBottom);
            }

            // A content type other than 1, 2 or 3 draws nothing but still uses up its share of the
            // width.
            startCoordinateX = endCoordinateX; // 更新起始X坐标
        }

        // 绘制横向虚线
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // The dash effect stays on the paint until the paint.reset() further down, so both
        // reference lines below are dashed.
        paint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        paint.setColor(getContext().getResources().getColor(R.color.color_d7d7d7));

        path.reset();
        path.moveTo(0, (float) (max_y * 0.05));
        path.lineTo(viewWidth, (float) (max_y * 0.05));

        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawPath(path, paint);
        // The label is drawn under its line, offset by the text height plus 16 px and inset 8 dp
        // from the left edge.
        canvas.drawText(maxPowerDisplayStr, ScreenUtil.INSTANCE.dp2px(getContext(), 8), (float) (max_y * 0.05) + textBounds.height() + 16, textPaint);

        path.reset();
        // midPower is computed as (maxPower - 45) / 2 + 50; with maxPower 150 it is 102.5, which
        // puts the line just above the vertical middle of the scale.
        float midY = (float) (axisBottom - (axisBottom - (max_y * 0.05)) * (midPower - 45) / (maxPower - 45.0));
        path.moveTo(0, midY);
        path.lineTo(viewWidth, midY);

        canvas.drawPath(path, paint);

        String midPowerDisplay = String.valueOf((int) (midPower * ftp / 100));
        canvas.drawText(midPowerDisplay, ScreenUtil.INSTANCE.dp2px(getContext(), 8), midY + textBounds.height() + 16, textPaint);


        // Resetting clears both the dash effect and any shader, so the FTP line is solid.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(getContext().getResources().getColor(R.color.color_801d2529));

        // 绘制FTP基准线
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(getContext().getResources().getColor(R.color.color_801d2529));
        double ftpBase = 100;
        // The FTP line sits at 100% on the same scale, with its label right-aligned 8 dp from the
        // right edge and 16 px above the line.
        float ftpY = (float) (axisBottom - (axisBottom - (max_y * 0.05)) * (ftpBase - 45) / (maxPower - 45.0));

        canvas.drawLine(0, ftpY, viewWidth, ftpY, paint);
        canvas.drawText("FTP " + ftp + "W", viewWidth - ScreenUtil.INSTANCE.dp2px(getContext(), 8), ftpY - 16, textPaint);

        // 立刻提示绘制逻辑
        if (showingCursor) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ScreenUtil.INSTANCE.dp2px(getContext(), 2));
            paint.setColor(Color.parseColor("#5E6A6F"));
            // The cursor runs from just above the axis up to the top reference line.
            canvas.drawLine(touchX, axisBottom - 3, touchX, (float) (max_y * 0.05), paint);
        }
    }

    public final void init() {
        cornerRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 4);
        // ftp is not read again later, so a change in the stored FTP shows only in views created
        // after it.
        ftp = Math.round(GlobalValue.INSTANCE.getFTP());

        labelPadding = ScreenUtil.INSTANCE.dp2px(getContext(), 4);
        smallPadding = ScreenUtil.INSTANCE.dp2px(getContext(), 1);
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.font_gray));


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 13));
        textPaint.setColor(getContext().getResources().getColor(R.color.color_661d2529));
        textBounds = new Rect();
    }

    /**
     * Creates the tip popup and its hide runnable the first time and cancels any pending hide.
     * showTipAt relies on tipFragment having been set here.
     */
    public final void showTip() {
        // The tip needs a course; a touch before setCourseModel shows nothing.
        if (courseModel == null) {
            return;
        }

        if (hideTipRunnable != null) {
            removeCallbacks(hideTipRunnable);
        }
        if (tipFragment == null) {
            hideTipRunnable = () -> dismissTip();
            tipFragment = new CourseDetailTipFragment(getContext(), courseModel);//发送引用给PopupWindow。
        }
    }
    public final void dismissTip() {
        // Does nothing unless the popup is actually showing; otherwise it also clears the cursor
        // and redraws before dismissing.
        if (tipFragment != null && tipFragment.isShowing()){
            showingCursor = false;
            invalidate();
            tipFragment.dismiss();
        }
    }

    public final void startLongPress() {
        showTip();
        isLongPressing = true;
        // Keeps a scrolling parent from taking the MOVE events while the cursor is being dragged.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Turns a touch x into a course time, draws the cursor there, and shows the tip for the
     * segment that contains that time.
     */
    public final void showTipAt(float x, float y) {
        if (courseModel == null) {
            return;
        }
        int totalTime = 0;
        showingCursor = true;
        // x is clamped to a range 3 px in from each edge, and the two clamped ends map straight to
        // the total time and to 0.
        if (x > viewWidth - 3) {
            totalTime = courseModel.getTotalTimes();
            x = viewWidth - 3;
        } else if (x < 3) {
            totalTime = 0;
            x = 3;
        } else {
            // For example, with a width of 1000 and a total of 600, x = 250 gives round(600 * 250
            // / 1000) = 150.
            totalTime = Math.round((courseModel.getTotalTimes() * x) / viewWidth);
        }

        touchX = x;
        touchY = y;
        int sumTime = 0;

        float offset;
        // Near the right edge, where the popup would not fit, the tip is moved one popup width to
        // the left and 19 dp is added; otherwise it sits 25 dp to the right of the cursor.
        if (touchX >= viewWidth - tipFragment.getContentView().getWidth()) {
            offset = -tipFragment.getContentView().getWidth();
            x += offset;
            offset = ScreenUtil.INSTANCE.dp2FloatPx(getContext(),19);

        }else {
            offset = ScreenUtil.INSTANCE.dp2FloatPx(getContext(),25);

        }
        offset =x+offset;
        // Picks the first segment whose running end time reaches totalTime. For example, with
        // segments of 120, 300 and 180, a time of 150 selects the second one, and a time of 0
        // selects the first.
        for (CourseContent courseContent : courseModel.getCourseItems()) {
            sumTime += courseContent.getTimes();
            if (sumTime >= totalTime) {
                invalidate();
                int[] location = new int[2];
                getLocationInWindow(location);
                // The tip's y value is the view's top in the window plus 30% of the view height.
                tipFragment.showTipView(CourseDetailView.this, offset, (float) (location[1] + viewHeight * 0.3), totalTime, courseContent);
                break;
            }
        }

        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // A vertical gradient from the bottom of the view to one third of its height, clamped
        // beyond that range; only drawSlope uses it.
        gradient = new LinearGradient(0, viewHeight, 0, viewHeight / 3, Color.parseColor("#FFBED0DB"), Color.parseColor("#FFE0EAEF"), Shader.TileMode.CLAMP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                downX = event.getX();
                downY = event.getY();
                tapCandidate = true;

                // The long press starts 300 ms after touch-down unless ACTION_UP or ACTION_CANCEL
                // removes it first. Returning true keeps the view receiving the rest of the
                // gesture.
                handler.postDelayed(() -> startLongPress(), 300);
                return true;

            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                float deltaX = Math.abs(x - downX);
                float deltaY = Math.abs(y - downY);
                // A move of more than 10 px on either axis ends the tap, but it does not cancel
                // the long press that is already scheduled.
                if (deltaX > 10 || deltaY > 10) {
                    tapCandidate = false;
                }
                if (isLongPressing) {
                    //show 辅助线
                    showTipAt(x,y);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap shows the tip at the touch-down position. A cancel never does, although it
                // still runs the cleanup below.
                if (tapCandidate && event.getAction() == MotionEvent.ACTION_UP) {
                    showTip();
                    showTipAt(touchX,touchY);
                }

                // Removes the pending long press if it has not fired yet, then ends the drag
                // state.
                handler.removeCallbacksAndMessages(null);
                isLongPressing = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (hideTipRunnable != null) {
                    // The tip hides itself 1.5 s after release unless a new showTip cancels the
                    // hide first.
                    postDelayed(hideTipRunnable, 1500);
                }
                break;
        }
        // UP, CANCEL and any other action return false here; only DOWN and MOVE are reported as
        // handled.
        return false;
    }


    public void setCourseModel(CourseModel courseModel) {
        if (null == courseModel) return;
        this.courseModel = courseModel;
        // Scale top: 200 stays 200, 160 rounds up to 200, and anything at or below 150 uses 150.
        if (this.courseModel.getMaxPower() > 150) {
            if (this.courseModel.getMaxPower() % 50 == 0) {
                this.maxPower = this.courseModel.getMaxPower();
            } else {
                int unit = (int) (this.courseModel.getMaxPower() / 50 + 1);
                this.maxPower = unit * 50;
            }
        } else {
            this.maxPower = 150;
        }

        this.midPower = (maxPower - 45) / 2 + 50;

        timeLabels = new ArrayList<>();
        // A course shorter than 5 gets only two labels with a hand-built end label; longer ones
        // get five labels at quarter steps of the total, for example 0, 150, 300, 450 and 600 for
        // a total of 600.
        if (this.courseModel.getTotalTimes() < 5) {
            timeLabels.add("00:00");
            timeLabels.add("00:0" + this.courseModel.getTotalTimes());
        } else {
            for (int i = 0; i <= 4; i++) {
                timeLabels.add(DateUtil.INSTANCE.formatSecToMMSS(this.courseModel.getTotalTimes() / 4 * i));
            }
        }
        // postInvalidate asks for a redraw without requiring the call to come from the UI thread.
        postInvalidate();
    }
}
