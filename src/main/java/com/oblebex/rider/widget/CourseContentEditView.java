/*
 * Draws an editable power profile for one course segment and turns drags and taps into changes to
 * the shown CourseContent. Power and vertical position are converted both ways by powerToY and
 * powerFromY. The scale has a 50–55 zone at the bottom, a 55–120 main band and a short band above
 * 120 that reaches the chart top. Each draw recomputes the handle positions from the course's
 * powers and renders a handled, interval or ramp shape by content type. Touch and gesture handling
 * write powers, mode and interval selection back into the same course and report through
 * CourseEditListener. The chart geometry comes from onSizeChanged, and touch handling calls the
 * listener without a null check, so set it before touches arrive.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.oblebex.rider.R;
import com.oblebex.rider.entity.CourseContent;
import com.oblebex.rider.extensions.ResUtil;
import com.oblebex.rider.repo.local.CourseCalculateTool;
import com.oblebex.rider.repo.local.CourseHelper;
import com.oblebex.rider.utils.ScreenUtil;

public class CourseContentEditView extends View {

    public CourseEditListener listener;
    public CourseContent course;
    /**
     * Handles are drawn as a black disc of outerRadius under a white disc of innerRadius, giving a
     * 2dp ring; outerRadius also insets the drawing area and the baseline from the view edges.
     */
    public int outerRadius;
    public int innerRadius;
    public float leftX;
    public float rightX;
    public float topMargin;
    /**
     * Vertical extent of the plotted area below plotTop: the view height minus 42dp, set in
     * onSizeChanged.
     */
    public float chartHeight;
    public float viewHeight;
    public float viewWidth;
    public float chartWidth;
    /**
     * Pixel height of the band above 120 (the top 16dp of the plot); powerToY and powerFromY give
     * it the same pixels-per-power slope as the main band.
     */
    public float minPowerHeight;
    public float plotTop;
    /**
     * Height of the bottom zone that covers only 50 to 55 power, so low powers get more room than
     * their share of the main scale.
     */
    public float zoneHeight;
    /**
     * lastY is the y of the previous touch event, so each move applies only the change since then.
     */
    public float downX;
    public float lastY;
    /**
     * Set by setCourseContent when the larger side power exceeds 125, or directly by
     * setOverStandardMaxFTP.
     */
    public boolean overStandardFtp = false;

    /**
     * Handle positions in pixels, rewritten from the course powers on every draw and moved
     * directly while a drag is in progress.
     */
    public float leftY;
    public float midY;
    public float rightY;

    public Paint fillPaint;
    public Paint dashPaint;
    public Paint circlePaint;
    public Path path;
    public LinearGradient gradient;

    /**
     * More than one flag can be set by one press; ACTION_MOVE checks left, then right, then
     * middle, so only the first set flag takes effect.
     */
    public boolean draggingLeft = false;
    public boolean draggingMiddle = false;
    public boolean draggingRight = false;

    public float handleHitSlop = 120f;
    /**
     * Extra pixels added around each handle's radius when deciding whether a press grabs it.
     */
    public float touchSlop = 60f;

    public GestureDetector gestureDetector;

    public CourseContentEditView(Context context) {
        super(context);
        initViews();
    }

    public CourseContentEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CourseContentEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Converts the dp sizes to pixels once and builds the paints, the reusable path and the
     * gesture detector. It runs from every constructor, so all fields used by draw and touch
     * handling exist before the first event.
     */
    public final void initViews() {
        outerRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 11);
        innerRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 9);
        topMargin = ScreenUtil.INSTANCE.dp2px(getContext(), 20);
        plotTop = ScreenUtil.INSTANCE.dp2FloatPx(getContext(), 31);
        minPowerHeight = ScreenUtil.INSTANCE.dp2FloatPx(getContext(), 16);
        zoneHeight = ScreenUtil.INSTANCE.dp2FloatPx(getContext(), 50);

        path = new Path();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getContext().getResources().getColor(R.color.blue_5DA7CD));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getContext().getResources().getColor(R.color.white));

        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(2F);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        dashPaint.setColor(getContext().getResources().getColor(R.color.font_gray));

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Model 4 is the uniform mode, where only the middle handle is shown and both
                // sides share one power. Leaving it restores the last powers set by side or
                // shifted middle drags.
                if(course.getCourseModel() == 4) {
                    course.setCourseModel(5);
                    course.setLeftPower(course.getLastLeftPower());
                    course.setRightPower(course.getLastRightPower());
                } else {
                    course.setCourseModel(4);
                    // Entering uniform mode with no uniform power yet stored starts both sides at
                    // 60.
                    if(course.getUniformPower() == 0) {
                        course.setUniformPower(60d);
                    }
                    course.setLeftPower(course.getUniformPower());
                    course.setRightPower(course.getUniformPower());
                }
                listener.onDoubleClick();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only interval courses (type 2) have selectable halves; other types fall through
                // to the default handling.
                if(course.getCourseContentType() != 2) return super.onSingleTapUp(e);
                float upX = e.getX();
                float upY = e.getY();
                float x = leftX + outerRadius;
                // Splits the drawable width into the left and right parts of one repetition in
                // proportion to their times. For example, with 300px, leftTimes 60, rightTimes 30
                // and 2 repetitions, each left part is 100px and each right part 50px.
                float lIntervalSize = course.getLeftTimes() * (rightX - leftX - 2*outerRadius) / ((course.getLeftTimes()+course.getRightTimes()) * course.getIntervalCount());
                float rIntervalSize = course.getRightTimes() * (rightX - leftX - 2*outerRadius) / ((course.getLeftTimes()+course.getRightTimes()) * course.getIntervalCount());
                // Walks the repetitions left to right. With the sizes above, a tap 170px in lands
                // in the second left part and selects the left half, provided it is below that
                // bar's top and above the baseline.
                for(int i = 0; i < course.getIntervalCount(); i++) {
                    if(upX > x && upX <= (x + lIntervalSize) && upY >= leftY && upY <= viewHeight - outerRadius) {
                        course.setSelectRightInterval(false);
                        break;
                    }
                    if(upX > (x + lIntervalSize) && upX <= (x + lIntervalSize + rIntervalSize) && upY >= rightY && upY <= viewHeight - outerRadius) {
                        course.setSelectRightInterval(true);
                        break;
                    }
                    x = x + lIntervalSize + rIntervalSize;
                }
                // The redraw and the callback run on every single tap, including taps outside any
                // bar that leave the selection unchanged.
                CourseContentEditView.this.postInvalidate();
                listener.onIntervalCourseChange();
                return super.onSingleTapUp(e);
            }
        });
    }

    public void setCourseContent(final CourseContent course) {
        if (course != null) {
            this.course = course;
            // The flag is derived only here and in setOverStandardMaxFTP, not on later drags. A
            // null course is ignored and keeps the current one.
            overStandardFtp = Math.max(course.getLeftPower(), course.getRightPower()) > 125d ? true : false;
            invalidate();
        }
    }

    public void setListener(CourseEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Keeps the chart at a fixed 393:556 width-to-height ratio of the view height, centred
        // horizontally between leftX and rightX.
        chartWidth = (float)(viewHeight * 393.0 / 556.0);
        leftX =  getMeasuredWidth() / 2f - chartWidth /2f;
        rightX =  getMeasuredWidth() / 2f + chartWidth /2f;
        chartHeight = viewHeight - ScreenUtil.INSTANCE.dp2FloatPx(getContext(), 42);
        // Vertical gradient from the bottom of the view to one third of its height, used only as
        // the ramp fill.
        gradient = new LinearGradient(0, viewHeight, 0, viewHeight / 3f,
                Color.parseColor("#FFBED0DB"), Color.parseColor("#FFE0EAEF"), Shader.TileMode.CLAMP);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(course != null) {
            // drawIntervalCourse leaves fillPaint in stroke style, so the fill style is restored
            // before each frame.
            fillPaint.setStyle(Paint.Style.FILL);
            // Handle positions are derived from the powers on every frame. Mid-drag pixel
            // positions therefore survive only as far as the power round trip through powerFromY
            // and powerToY reproduces them.
            leftY = powerToY(course.getLeftPower());
            clampLeftY();
            rightY = powerToY(course.getRightPower());
            clampRightY();
            if(course.getCourseContentType() == 1) {
                drawHandledCourse(canvas, course, leftX + outerRadius, rightX - outerRadius, leftY, rightY);
            } else if(course.getCourseContentType() == 2) {
                // Interval courses plot their own interval powers instead of the left and right
                // powers.
                leftY = powerToY(course.getLeftIntervalPower());
                clampLeftY();
                rightY = powerToY(course.getRightIntervalPower());
                clampRightY();
                drawIntervalCourse(canvas, course, leftX + outerRadius, rightX - outerRadius, leftY, rightY);
            } else if(course.getCourseContentType() == 3) {
                drawRampCourse(canvas, course, leftX + outerRadius, rightX - outerRadius, leftY, rightY);
            }
            // The dashed 100 reference line appears only when both sides are at or above 100.
            if(course.getLeftPower() >= 100 && course.getRightPower() >= 100) {
                int padding = ScreenUtil.INSTANCE.dp2px(getContext(), 30);
                float y100 = powerToY(100d);
                canvas.drawLine(padding, y100, viewWidth - padding, y100, dashPaint);
            }
        }
    }

    public float getLeftX() {
        // Handled and interval shapes are inset by outerRadius on each side, so the reported edge
        // matches the drawn edge for those types.
        return course.getCourseContentType() == 1 || course.getCourseContentType() == 2 ? leftX + outerRadius : leftX;
    }

    public float getLeftY() {
        return leftY;
    }

    public float getRightX() {
        return course.getCourseContentType() == 1 || course.getCourseContentType() == 2 ? rightX - outerRadius : rightX;
    }

    public float getRightY() {
        return rightY;
    }

    public float getWidthDelta(){
        // Half the chart width, since the chart is centred in the view.
        return this.viewWidth / 2f - leftX;
    }

    // Maps a y position to a power value: 50-55 in the bottom zone, 55-120 in the main band, above 120 in the top band
    public final float powerFromY(float y) {
        // bottom100Y is the top of the 50–55 zone and mid100Y the 120 line. For example, with
        // zoneHeight 50px, a y 25px above the chart bottom gives (1 - 25/50) * 5 + 50 = 52.5.
        float bottom100Y = plotTop + chartHeight - zoneHeight;
        float mid100Y = plotTop + minPowerHeight;
        if (y > bottom100Y && y <= plotTop + chartHeight) {
            float power = ((1 - (y - bottom100Y) / zoneHeight) * 5) + 50;
            return power;
        }

        if (y >= mid100Y && y <= bottom100Y) {
            // Main band: y runs linearly from 55 at bottom100Y to 120 at mid100Y over
            // upHeightPixel pixels.
            float upHeightPixel = chartHeight - zoneHeight - minPowerHeight;
            float power = ((1 - ((y - mid100Y) / upHeightPixel)) * 65) + 55;
            return power;
        }

        float upHeightPixel = chartHeight - zoneHeight - minPowerHeight;
        // Above the 120 line, y is first limited to plotTop, so the top of the chart gives the
        // largest power, 120 plus 65 * minPowerHeight / upHeightPixel.
        if(y <= plotTop) y = plotTop;
        float power = ((mid100Y - y) / minPowerHeight) * (65 * minPowerHeight / upHeightPixel) + 120;
        return power;
    }

    // Inverse of powerFromY: maps a power value to its y position
    public final float powerToY(Double power) {
        // Example with chartHeight 400px, zoneHeight 50px and minPowerHeight 16px: upHeightPixel
        // is 334, so 87.5 maps to plotTop + 16 + 334 - 167 = plotTop + 183.
        float upHeightPixel = chartHeight - zoneHeight - minPowerHeight;
        if (power >= 50 && power <= 55) {
            float rsx = (float) (plotTop + chartHeight - zoneHeight * (power - 50) / 5);
            return rsx;
        }
        // Powers below 50 also take this branch and land below the bottom zone; draw clamps the
        // result afterwards.
        if (power <= 120) {
            float rsy = (float) (plotTop + minPowerHeight + upHeightPixel - upHeightPixel * (power - 55) / 65);
            return rsy;
        }
        // a is the power span that fits in the top band at the main band's slope, about 3.11 with
        // the numbers above, so anything from roughly 123.1 upward sits at plotTop.
        float a = minPowerHeight * 65 / upHeightPixel;
        if(power >= (120 + a)) {
            return plotTop;
        } else {
            float rsy = (float) (plotTop + minPowerHeight - minPowerHeight * (power - 120) / a);
            return rsy;
        }
    }



    /**
     * Keeps a handle inside the plotted area, from plotTop down to plotTop + chartHeight.
     */
    public final void clampLeftY() {
        leftY = Math.max(plotTop, leftY);
        leftY = Math.min(plotTop + chartHeight, leftY);
    }

    public final void clampRightY() {
        rightY = Math.max(plotTop, rightY);
        rightY = Math.min(plotTop + chartHeight, rightY);
    }

    public final void drawRampCourse(Canvas canvas, CourseContent course, float leftX, float rightX, float leftY, float rightY) {
        path.reset();
        fillPaint.setStyle(Paint.Style.FILL);
        // The gradient shader is set for this fill only and removed afterwards, so later fills
        // with fillPaint use their plain colour.
        fillPaint.setShader(gradient);
        path.moveTo(leftX, viewHeight - outerRadius);
        path.lineTo(leftX, leftY);
        float x = 4f;
        float dx = (rightX - leftX) / x;
        int dy = 60;
        // Two quadratic curves form an S: the first bulges 60px above leftY and ends at the
        // midpoint at leftY height, and the second bulges 60px below rightY and ends at rightY.
        path.quadTo(leftX + dx, leftY - dy, leftX + 2 * dx, leftY);
        path.quadTo(leftX + 3 * dx, rightY + dy, leftX + 4 * dx, rightY);
        path.lineTo(rightX, viewHeight - outerRadius);
        path.close();
        canvas.drawPath(path, fillPaint);
        fillPaint.setShader(null);
    }

    public final void drawIntervalCourse(Canvas canvas, CourseContent course, float leftX, float rightX, float leftY, float rightY) {
        // Each repetition is split by leftTimes and rightTimes against the course's total times,
        // and the repetitions are drawn side by side from leftX.
        float leftWidth = course.getLeftTimes() * (rightX - leftX) / course.getTimes();
        float rightWidth = course.getRightTimes() * (rightX - leftX) / course.getTimes();
        float xStart = leftX;
        for(int i = 0; i < course.getIntervalCount(); i++) {
            path.reset();
            path.moveTo(xStart, viewHeight - outerRadius);
            path.lineTo(xStart, leftY);
            path.lineTo(xStart + leftWidth, leftY);
            path.lineTo(xStart + leftWidth, viewHeight - outerRadius);
            // Each block is filled with the colour of the power zone its own interval power falls
            // in.
            fillPaint.setColor(ResUtil.Companion.getColor(CourseCalculateTool.Companion.getPowerIntervalColor(CourseCalculateTool.Companion.getPowerInterval(course.getLeftIntervalPower()))));
            canvas.drawPath(path, fillPaint);

            path.reset();
            path.moveTo(xStart + leftWidth, viewHeight - outerRadius);
            path.lineTo(xStart + leftWidth, rightY);
            path.lineTo(xStart + leftWidth + rightWidth, rightY);
            path.lineTo(xStart + leftWidth + rightWidth, viewHeight - outerRadius);
            fillPaint.setColor(ResUtil.Companion.getColor(CourseCalculateTool.Companion.getPowerIntervalColor(CourseCalculateTool.Companion.getPowerInterval(course.getRightIntervalPower()))));
            canvas.drawPath(path, fillPaint);

            xStart = xStart + leftWidth + rightWidth;
        }

        // Dashed outline around the selected half of the interval span
        float startX, bottomY, topY, endX;

        // The dashed outline spans every repetition, from the first selected block's left edge to
        // the last selected block's right edge, so it also encloses the unselected blocks in
        // between.
        if(course.getSelectRightInterval()) {
            startX = leftX + leftWidth;
            bottomY = viewHeight - outerRadius;
            topY = rightY;
            endX = this.rightX - outerRadius;
        } else {
            startX = leftX;
            bottomY = viewHeight - outerRadius;
            topY = leftY;
            // this.rightX is the field, so this.rightX - outerRadius is the inset right end passed
            // in as rightX. Removing one right width ends the outline at the last left block.
            endX = this.rightX - outerRadius - rightWidth;
        }
        path.reset();
        path.moveTo(startX, bottomY);
        path.lineTo(startX, topY);
        path.lineTo(endX, topY);
        path.lineTo(endX, bottomY);
        path.close();
        canvas.drawPath(path, dashPaint);

        // Switches fillPaint to a thin dark stroke for the corner markers; draw resets the style
        // at the start of the next frame.
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(ScreenUtil.INSTANCE.dp2px(getContext(), 1));
        fillPaint.setColor(ResUtil.Companion.getColor(R.color.color_1D2529));
        int centerRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 4);
        ScreenUtil.INSTANCE.dp2px(getContext(), 3);

        // Small square markers of 4dp half-size are drawn at the outline's four corners.
        canvas.drawRect(startX - centerRadius, bottomY - centerRadius, startX + centerRadius, bottomY + centerRadius, fillPaint);
        canvas.drawRect(startX - centerRadius, topY - centerRadius, startX + centerRadius, topY + centerRadius, fillPaint);
        canvas.drawRect(endX - centerRadius, topY - centerRadius, endX + centerRadius, topY + centerRadius, fillPaint);
        canvas.drawRect(endX - centerRadius, bottomY - centerRadius, endX + centerRadius, bottomY + centerRadius, fillPaint);
    }

    public final void drawHandledCourse(Canvas canvas, CourseContent course, float leftX, float rightX, float leftY, float rightY) {
        // The shape itself is drawn by CourseHelper down to the baseline; midY must be updated
        // before the middle handle is drawn.
        CourseHelper.INSTANCE.drawNormalCourse(canvas, course, leftX, rightX, leftY, rightY, this.viewHeight - outerRadius, fillPaint, path, true);
        updateMidY();
        circlePaint.setColor(getContext().getResources().getColor(R.color.black));

        // In uniform mode only the middle handle is drawn, since both sides move together.
        if(course.getCourseModel() == 4) {
            canvas.drawCircle(this.viewWidth/2, midY, outerRadius, circlePaint);
        } else {
            canvas.drawCircle(this.viewWidth/2, midY, outerRadius, circlePaint);
            canvas.drawCircle(leftX, leftY, outerRadius, circlePaint);
            canvas.drawCircle(rightX, rightY, outerRadius, circlePaint);
        }

        circlePaint.setColor(getContext().getResources().getColor(R.color.white));

        if(course.getCourseModel() == 4) {
            canvas.drawCircle(this.viewWidth/2, midY, this.innerRadius, circlePaint);
        } else {
            canvas.drawCircle(this.viewWidth/2, midY, this.innerRadius, circlePaint);
            canvas.drawCircle(leftX, leftY, this.innerRadius, circlePaint);
            canvas.drawCircle(rightX, rightY, this.innerRadius, circlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a course, or for ramp courses (type 3), the view is not editable and the gesture
        // detector is not fed.
        if(this.course == null || this.course.getCourseContentType() == 3) return super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Claims the gesture from the parent on press, so a scrolling container does not
                // take a drag that may start on a handle.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getX();
                lastY = event.getY();

                // Only handled courses (type 1) have draggable handles. Each hit box extends
                // outerRadius plus touchSlop around the handle's stored position.
                if (this.course.getCourseContentType() == 1 &&
                        downX > leftX - outerRadius - touchSlop &&
                        downX < leftX + outerRadius + touchSlop &&
                        Math.abs(lastY - leftY) < (outerRadius + touchSlop)) {
                    draggingLeft = true;
                }

                if (this.course.getCourseContentType() == 1 &&
                        downX > (viewWidth / 2.0 - outerRadius - touchSlop) &&
                        downX < (viewWidth / 2.0 + outerRadius + touchSlop) &&
                        Math.abs(lastY - midY) < (outerRadius + touchSlop)) {
                    draggingMiddle = true;
                }

                if (this.course.getCourseContentType() == 1 &&
                        downX > rightX - outerRadius - touchSlop &&
                        downX < rightX + outerRadius + touchSlop &&
                        Math.abs(lastY - rightY) < (outerRadius + touchSlop)) {
                    draggingRight = true;
                }
                // Returning true on press keeps later move and up events coming to this view.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releases the parent and clears all drag flags, so the next press must hit a
                // handle again.
                getParent().requestDisallowInterceptTouchEvent(false);
                draggingLeft = false;
                draggingRight = false;
                draggingMiddle = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // lastY is updated even when nothing is being dragged, so a drag never jumps by
                // movement made earlier in the gesture.
                float dy = y - lastY;
                lastY = y;
                if (draggingLeft) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    leftY += dy;
                    clampLeftY();
                    double power = powerFromY(leftY);
                    course.setLeftPower(power);
                    // The last power is kept alongside the current one so that leaving uniform
                    // mode by double tap can restore it.
                    course.setLastLeftPower(power);
                    // deltaPower is always stored as right minus left after any change.
                    course.setDeltaPower(course.getRightPower() - course.getLeftPower());
                    // The reported x values are fixed at twice outerRadius from each view edge,
                    // not the handle centres.
                    listener.onDrag(course,outerRadius * 2, leftY, viewWidth - outerRadius * 2, rightY);
                    invalidate();
                } else if (draggingRight) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    rightY += dy;
                    clampRightY();
                    double power = powerFromY(rightY);
                    course.setRightPower(power);
                    course.setLastRightPower(power);
                    course.setDeltaPower(course.getRightPower() - course.getLeftPower());
                    listener.onDrag(course, outerRadius * 2, leftY, viewWidth - outerRadius * 2, rightY);
                    invalidate();
                } else if (draggingMiddle) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // In uniform mode the middle handle alone sets one power for both sides and
                    // for the uniform value, while the last side powers stay untouched.
                    if(this.course.getCourseModel() == 4) {
                        midY += dy;
                        midY = Math.max(plotTop, Math.min(plotTop + chartHeight, midY));
                        double power = powerFromY(midY);
                        course.setLeftPower(power);
                        course.setRightPower(power);
                        course.setUniformPower(power);
                    } else {
                        // When either side is at the top of the chart and the drag goes up, or equals 50 and it
                        // goes down, the event is passed on without moving either side.
                        if((dy < 0 && (course.getLeftPower() >= powerFromY(plotTop) || course.getRightPower() >= powerFromY(plotTop))) || (dy > 0 && (course.getLeftPower() == 50 || course.getRightPower() == 50))) return super.onTouchEvent(event);
                        // Both sides move by the same dy, so their pixel gap is kept unless one of
                        // them hits a clamp.
                        leftY += dy;
                        clampLeftY();
                        double powerL = powerFromY(leftY);
                        course.setLeftPower(powerL);
                        course.setLastLeftPower(powerL);
                        rightY += dy;
                        clampRightY();
                        double powerR = powerFromY(rightY);
                        course.setRightPower(powerR);
                        course.setLastRightPower(powerR);
                    }
                    course.setDeltaPower(course.getRightPower() - course.getLeftPower());
                    listener.onDrag(course, outerRadius * 2, leftY, viewWidth - outerRadius * 2, rightY);
                    invalidate();
                } else {
                    // A move that is not a handle drag hands the gesture back to the parent, for
                    // example for scrolling.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public final void updateMidY() {
        // The midpoint of the two side handles, where the middle handle is drawn and hit-tested.
        float minY = Math.min(leftY, rightY);
        float maxY = Math.max(leftY, rightY);
        midY = minY + (maxY - minY) / 2;
    }

    public void setOverStandardMaxFTP(boolean overStandardMaxFTP) {
        this.overStandardFtp = overStandardMaxFTP;
        invalidate();
    }

    /**
     * onDrag follows each handle move with the updated course, onDoubleClick follows a
     * uniform-mode toggle, and onIntervalCourseChange follows each single tap on an interval
     * course.
     */
    public interface CourseEditListener {
        void onDrag(CourseContent course, double leftX, double leftY, double rightX, double rightY);
        void onDoubleClick();
        void onIntervalCourseChange();
    }

}
