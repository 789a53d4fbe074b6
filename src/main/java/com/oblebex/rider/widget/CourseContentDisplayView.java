/*
 * Draws a course as a row of power-shaped segments across the view's width, where each segment's
 * width is its share of the total time. Levels are scaled against a maximum power and grow with an
 * animated value from the bottom edge. draw picks flat, interval or curved drawing by content
 * type, and all three share one Path and one fill Paint. A tap selects the segment under the
 * finger, updates every item's selected flag, notifies the listener and redraws. The entry
 * animation starts once both a model and a non-zero height exist, whichever of setCourseModel or
 * onSizeChanged comes second.
 */
package com.oblebex.rider.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.oblebex.rider.entity.CourseContent;
import com.oblebex.rider.entity.CourseModel;
import com.oblebex.rider.extensions.ResUtil;
import com.oblebex.rider.lib_sdk_base.R;
import com.oblebex.rider.repo.local.CourseCalculateTool;
import com.oblebex.rider.repo.local.CourseHelper;
import com.oblebex.rider.utils.ScreenUtil;

public class CourseContentDisplayView extends View {

    /**
     * Shared by every segment shape and reset before each one, so shapes never join.
     */
    public Path curvePath;

    /**
     * Color and shader are changed for each segment, so every drawer sets what it needs before
     * drawing.
     */
    public Paint contentPaint;
    /**
     * Draws the white edge bars of the selected segment.
     */
    public Paint highlightPaint;

    /**
     * Built in onSizeChanged because they span the view's height, and stay null until the first
     * layout.
     */
    public LinearGradient selectedGradient;
    public LinearGradient unselectedGradient;


    public Rect bitmapRect;
    /**
     * The marker is 12dp square. It is also the smallest allowed y, so a marker above the tallest
     * level still fits inside the view.
     */
    public int bitmapSize;
    public Bitmap triangleBitmap;

    public GestureDetector gestureDetector;

    public CourseModel courseModel;
    public float viewWidth;
    public float viewHeight;
    /**
     * Runs from 0 to viewHeight in pixels, not 0 to 1, so power / maxPower times it gives the
     * level's height. At 0 every level sits on the bottom edge.
     */
    public float animationFraction;

    public double defaultMaxPower = 125.0;

    public CourseContentSelectListener listener;

    public CourseContentDisplayView(Context context) {
        super(context);
        initPaints();
    }

    public CourseContentDisplayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CourseContentDisplayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (courseModel != null) {

            // The scale never drops below 125, so low-power courses do not fill the full height.
            double maxPower = 125.0;
            if (courseModel.getMaxPower() > 125.0) {
                maxPower = courseModel.getMaxPower();
            }

            float startLeftStartY;
            float stopLeftStopY;

            float startLeftStopX;
            float stopLeftStartX;

            float endX = 0f;
            for (int i = 0; i < courseModel.getCourseItems().size(); i++) {
                float startX = endX;
                CourseContent courseContent = courseModel.getCourseItems().get(i);
                // Example: with totalTimes 600, times 150 and a width of 400, the segment is 100
                // px wide.
                float segmentWidth = courseContent.getTimes() * viewWidth / courseModel.getTotalTimes();
                endX = endX + segmentWidth;

                // Example: with viewHeight 300, fraction 300, leftPower 100 and maxPower 125, y =
                // 300 - 240 = 60. It is then clamped into bitmapSize..viewHeight.
                startLeftStartY = (float) (viewHeight - animationFraction * courseContent.getLeftPower() / maxPower);
                if (startLeftStartY < bitmapSize)
                    startLeftStartY = bitmapSize;
                if (startLeftStartY > viewHeight)
                    startLeftStartY = viewHeight;

                // A selected segment gets a 6 px white bar at each edge, and its shape is drawn
                // inset between the bars.
                if (courseContent.getSelected()) {
                    startLeftStopX = startX + 6f;
                    canvas.drawRect(startX, startLeftStartY, startLeftStopX, viewHeight, highlightPaint);
                } else {
                    startLeftStopX = startX;
                }

                stopLeftStopY = (float) (viewHeight - animationFraction * courseContent.getRightPower() / maxPower);
                if (stopLeftStopY < bitmapSize)
                    stopLeftStopY = bitmapSize;
                if (stopLeftStopY > viewHeight)
                    stopLeftStopY = viewHeight;

                if (courseContent.getSelected()) {
                    stopLeftStartX = endX - 6f;
                    canvas.drawRect(stopLeftStartX, stopLeftStopY, endX, viewHeight, highlightPaint);
                } else {
                    stopLeftStartX = endX;
                }

                //画周期
                if (courseContent.getCourseContentType() == 1) {

                    // Type 1 is drawn through CourseHelper, type 2 as interval bars and type 3 as
                    // a curve. Any other type draws no shape but can still get a marker.
                    drawNormalSegment(canvas, courseContent, startLeftStopX, stopLeftStartX, startLeftStartY, stopLeftStopY);

                } else if (courseContent.getCourseContentType() == 2) {
                    // Interval segments ignore the left and right powers and use the two interval
                    // powers, clamped the same way.
                    startLeftStartY = (float) (viewHeight - animationFraction * courseContent.getLeftIntervalPower() / maxPower);
                    stopLeftStopY = (float) (viewHeight - animationFraction * courseContent.getRightIntervalPower() / maxPower);
                    if (startLeftStartY < bitmapSize)
                        startLeftStartY = bitmapSize;
                    if (startLeftStartY > viewHeight)
                        startLeftStartY = viewHeight;
                    if (stopLeftStopY < bitmapSize)
                        stopLeftStopY = bitmapSize;
                    if (stopLeftStopY > viewHeight)
                        stopLeftStopY = viewHeight;

                    drawIntervalSegments(canvas, courseContent, startLeftStopX, stopLeftStartX, startLeftStartY, stopLeftStopY);

                } else if (courseContent.getCourseContentType() == 3) {

                    drawCurvedSegment(canvas, courseContent, startLeftStopX, stopLeftStartX, startLeftStartY, stopLeftStopY);

                }

                if (courseContent.getSelected()) {
                    bitmapRect.setEmpty();

                    // The marker is centred horizontally on the segment.
                    float postX = endX - segmentWidth / 2f;
                    // interval segments mark the lower of the two levels, others the middle
                    float positionY = Math.min(startLeftStartY, stopLeftStopY);
                    if (courseContent.getCourseContentType() != 2)
                        positionY = (Math.max(startLeftStartY, stopLeftStopY) - positionY) / 2f + positionY;
                    // The marker's bottom edge rests on positionY, so the triangle points down at
                    // the level.
                    bitmapRect.set((int) (postX - bitmapSize / 2), (int) (positionY - bitmapSize), (int) (postX + bitmapSize / 2), (int) (positionY));
                    canvas.drawBitmap(triangleBitmap, null, bitmapRect, contentPaint);
                }
            }
        }
    }

    /**
     * Fills a shape from the bottom edge with two quadratic curves meeting at the middle x. The
     * first rises 30 px above the start level, and the second runs to the end level through a
     * control point 30 px below it. The shader replaces the plain color and is cleared afterwards
     * so later solid fills are not tinted.
     */
    public final void drawCurvedSegment(Canvas canvas, CourseContent courseContent, float startLeftStartX, float stopRightStopX, float startRightStartY, float startRightStopY) {

        float controlLeftPointY = startRightStartY - 30f;
        float controlRightPointY = startRightStopY + 30f;

        curvePath.reset();
        contentPaint.setColor(ResUtil.Companion.getColor(R.color.power_z1));
        contentPaint.setStyle(Paint.Style.FILL);
        if (courseContent.getSelected()) {
            contentPaint.setShader(selectedGradient);
        } else {
            contentPaint.setShader(unselectedGradient);
        }
        curvePath.moveTo(startLeftStartX, viewHeight);
        curvePath.lineTo(startLeftStartX, startRightStartY);

        // Example: for x from 100 to 300, the controls are at 150 and 250, the midpoint at 200 and
        // the end at 300.
        float halfStartPoiontX = startLeftStartX + (stopRightStopX - startLeftStartX) / 4 * 1;
        float controlLeftPointX = halfStartPoiontX;
        float halfEndPointX = startLeftStartX + (stopRightStopX - startLeftStartX) / 4 * 2;
        float quartStartPoiontX = startLeftStartX + (stopRightStopX - startLeftStartX) / 4 * 3;
        float controlRightPointX = quartStartPoiontX;
        float quartEndPointX = startLeftStartX + (stopRightStopX - startLeftStartX) / 4 * 4;

        curvePath.quadTo(controlLeftPointX, controlLeftPointY, halfEndPointX, startRightStartY);
        curvePath.quadTo(controlRightPointX, controlRightPointY, quartEndPointX, startRightStopY);
        curvePath.lineTo(stopRightStopX, viewHeight);

        canvas.drawPath(curvePath, contentPaint);
        contentPaint.setShader(null);
    }

    public final void drawIntervalSegments(Canvas canvas, CourseContent courseContent, float startLeftStartX, float stopRightStopX, float startLeftStartY, float startRightStopY) {

        float endX = startLeftStartX;
        // Bar widths scale the available width by each half's time share. Example: times 120,
        // leftTimes 30 and width 240 give 60 px.
        float left = courseContent.getLeftTimes() * (stopRightStopX - startLeftStartX) / courseContent.getTimes();
        float right = courseContent.getRightTimes() * (stopRightStopX - startLeftStartX) / courseContent.getTimes();

        // Each repeat draws a left-power bar then a right-power bar, so the bars span
        // intervalCount times (left + right) from the start x.
        for (int j = 0; j < courseContent.getIntervalCount(); j++) {
            float startX = endX;
            endX = endX + left;

            curvePath.reset();
            curvePath.moveTo(startX, viewHeight);
            curvePath.lineTo(startX, startLeftStartY);
            curvePath.lineTo(endX, startLeftStartY);
            curvePath.lineTo(endX, viewHeight);
            if (courseContent.getSelected()) {
                // The color comes from the power zone of the level. Unselected segments use alpha
                // 77 of 255, about 30 percent.
                contentPaint.setColor(ResUtil.Companion.getColor(CourseCalculateTool.Companion.getPowerIntervalColor(CourseCalculateTool.Companion.getPowerInterval(courseContent.getLeftIntervalPower()))));
            } else {
                contentPaint.setColor(ColorUtils.setAlphaComponent(ResUtil.Companion.getColor(CourseCalculateTool.Companion.getPowerIntervalColor(CourseCalculateTool.Companion.getPowerInterval(courseContent.getLeftIntervalPower()))), 77));
            }


            canvas.drawPath(curvePath, contentPaint);

            startX = endX;
            endX = endX + right;

            curvePath.reset();
            curvePath.moveTo(startX, viewHeight);
            curvePath.lineTo(startX, startRightStopY);
            curvePath.lineTo(endX, startRightStopY);
            curvePath.lineTo(endX, viewHeight);
            if (courseContent.getSelected()) {
                contentPaint.setColor(ResUtil.Companion.getColor(CourseCalculateTool.Companion.getPowerIntervalColor(CourseCalculateTool.Companion.getPowerInterval(courseContent.getRightIntervalPower()))));
            } else {
                contentPaint.setColor(ColorUtils.setAlphaComponent(ResUtil.Companion.getColor(CourseCalculateTool.Companion.getPowerIntervalColor(CourseCalculateTool.Companion.getPowerInterval(courseContent.getRightIntervalPower()))), 77));
            }
            canvas.drawPath(curvePath, contentPaint);
        }
    }

    /**
     * Passes the shared paint and path, so CourseHelper's drawing also changes their state.
     */
    public final void drawNormalSegment(Canvas canvas, CourseContent courseContent, float startLeftStartX, float stopRightStopX, float startLeftStartY, float startRightStopY) {
        CourseHelper.INSTANCE.drawNormalCourse(canvas, courseContent, startLeftStartX, stopRightStopX, startLeftStartY, startRightStopY, viewHeight, contentPaint, curvePath, courseContent.getSelected());
    }

    /**
     * Runs from every constructor, so all fields except the gradients and sizes are ready before
     * the first draw.
     */
    public final void initPaints() {
        curvePath = new Path();

        contentPaint = new Paint();
        contentPaint.setAntiAlias(true);
        contentPaint.setDither(true);
        contentPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setDither(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(ResUtil.Companion.getColor(com.oblebex.rider.R.color.white));

        triangleBitmap = BitmapFactory.decodeResource(getContext().getResources(), com.oblebex.rider.R.drawable.icon_triangle_down);
        bitmapRect = new Rect();
        bitmapSize = ScreenUtil.INSTANCE.dp2px(getContext(), 12f);


        // The tap x is matched against the same width split that draw uses. Bounds are inclusive
        // and later matches overwrite earlier ones, so a tap on a shared edge picks the right-hand
        // segment.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (courseModel == null) {
                    return true;
                }
                float x = e.getX();
                float startX = 0f;
                CourseContent selectedContent = null;
                for (CourseContent courseContent : courseModel.getCourseItems()) {
                    float endX = startX + courseContent.getTimes() * viewWidth / courseModel.getTotalTimes();
                    if (x >= startX && x <= endX) {
                        selectedContent = courseContent;
                    }
                    startX = endX;
                }
                if (selectedContent != null) {
                    // Selection is exclusive: every other item is cleared.
                    for (CourseContent courseContent : courseModel.getCourseItems()) {
                        courseContent.setSelected(courseContent == selectedContent);
                    }
                    if (listener != null)
                        listener.onContentSelected(selectedContent);
                }
                // Redraws even when no segment was hit.
                postInvalidate();

                return true;
            }
        });
    }

    public final void onProgressAnimated(ValueAnimator animation) {
        // Called on each animator frame and triggers a redraw with the new level scale.
        animationFraction = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        float v = viewHeight;

        // Shades from the bottom edge up to one third of the height, then clamps. The unselected
        // version is the same colors at alpha 0x4d.
        selectedGradient = new LinearGradient(0, v, 0, v / 3f, new int[]{0xffbed0db, 0xffe0eaef}, null, Shader.TileMode.CLAMP);
        unselectedGradient = new LinearGradient(0, v, 0, v / 3f, new int[]{0x4dbed0db, 0x4de0eaef}, null, Shader.TileMode.CLAMP);

        // oldh == 0 marks the first real layout. Here the animation starts if a model was set
        // before the view had a size.
        if (courseModel != null && oldh == 0 && viewHeight > 0) {
            startProgressAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the touch stream coming, so the detector can see the up event that
        // completes a tap.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setCourseModel(CourseModel courseModel) {
        // Only the first model triggers the animation. Later models redraw at the current scale.
        boolean needAnim = this.courseModel == null;
        this.courseModel = courseModel;

        // Before layout viewHeight is still zero, so the animation starts in onSizeChanged.
        if (needAnim && viewHeight > 0) {
            startProgressAnimation();
        }
        postInvalidate();
    }

    private void startProgressAnimation() {
        ValueAnimator valueAnimator = new ValueAnimator();
        // Animates 0 to viewHeight linearly over 300 ms, feeding animationFraction through
        // onProgressAnimated.
        valueAnimator.setFloatValues(0f, viewHeight);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            onProgressAnimated(animation);
        });
        valueAnimator.start();
    }

    public void setListener(CourseContentSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the newly selected item after the selection flags have been updated.
     */
    public interface CourseContentSelectListener {
        void onContentSelected(CourseContent courseContent);
    }
}
