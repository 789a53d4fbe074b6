/*
 * Draws a static preview of a whole course: a rounded light background, each course item as a
 * coloured or gradient block whose height follows its power between 45 and the model's max power,
 * and a dashed line across the middle. setCoursesContent rounds the model's max power and triggers
 * a redraw. draw then reads that model together with the size recorded in onSizeChanged. A single
 * path and a single fill paint are reused by every drawing step.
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
import android.view.View;

import androidx.annotation.Nullable;

import com.oblebex.rider.R;
import com.oblebex.rider.entity.CourseContent;
import com.oblebex.rider.entity.CourseModel;
import com.oblebex.rider.extensions.ResUtil;
import com.oblebex.rider.repo.local.CourseCalculateTool;
import com.oblebex.rider.repo.local.CourseHelper;
import com.oblebex.rider.utils.ScreenUtil;

public class CoursesSummaryView extends View {
    public float viewWidth, viewHeight;
    public Path path;
    public Paint fillPaint, backgroundPaint;
    public int cornerRadius;
    public CourseModel courseModel;
    public LinearGradient gradient;

    public CoursesSummaryView(Context context) {
        super(context);
        initView();

    }

    public CoursesSummaryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoursesSummaryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        cornerRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 4f);
        path = new Path();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getContext().getResources().getColor(R.color.blue_4C758F));
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(ResUtil.Companion.getColor(R.color.color_f8f8f8));

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        path.reset();
        // The background is drawn first and then used as a clip, so segments cannot spill past the
        // rounded corners.
        path.addRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(path, backgroundPaint);
        canvas.clipPath(path);
        // Restores fill style, because the end of the previous draw left fillPaint in stroke mode
        // for the dashed line.
        fillPaint.setStyle(Paint.Style.FILL);
        if (courseModel != null && !courseModel.getCourseItems().isEmpty()) {

            float left = 0;
            float right = 0;
            // Span of the scale, using the max power already rounded by setCoursesContent; a max
            // of 150 gives 105.
            double powerDiffer = courseModel.getMaxPower() - 45;
            for (int i = 0; i < courseModel.getCourseItems().size(); i++) {
                CourseContent tempContent = courseModel.getCourseItems().get(i);
                left = right;
                // Widths are proportional to item time, and the running right edge becomes the
                // next item's left.
                right = left + (tempContent.getTimes() * viewWidth / courseModel.getTotalTimes());
                // Powers below 45 are raised to 45 first, and the y is then clamped into the view:
                // with height 100 and max 150, a power of 97.5 gives y 50.
                float startY = (float) (viewHeight - (viewHeight * ((tempContent.getLeftPower() < 45 ? 45 : tempContent.getLeftPower()) - 45) / powerDiffer));
                startY = startY < 0 ? 0 : startY;
                startY = startY > viewHeight ? viewHeight : startY;
                float endY = (float) (viewHeight - (viewHeight * ((tempContent.getRightPower() < 45 ? 45 : tempContent.getRightPower()) - 45) / powerDiffer));
                endY = endY < 0 ? 0 : endY;
                endY = endY > viewHeight ? viewHeight : endY;
                // Only types 1, 2 and 3 are drawn; any other type leaves a gap of its width.
                if (tempContent.getCourseContentType() == 1) {
                    drawNormalContent(canvas, tempContent, left, right, startY, endY);
                } else if (tempContent.getCourseContentType() == 2) {
                    drawIntervalContent(
                        canvas,
                        tempContent,
                        left,
                        right,
                        (float) (viewHeight - (viewHeight * (tempContent.getLeftIntervalPower() - 45) / powerDiffer)),
                        (float) (viewHeight - (viewHeight * (tempContent.getRightIntervalPower() - 45) / powerDiffer))
                    );
                } else if (tempContent.getCourseContentType() == 3) {

                    drawCurveContent(canvas, tempContent, left, right, startY, endY);
                }
            }

        }



        // The dashed line is drawn after the segments, at half height with 6px dashes and 6px
        // gaps, and it leaves fillPaint in this stroke state.
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(2);
        fillPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
        fillPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        path.reset();
        path.moveTo(0, (float) (viewHeight * 0.5));
        path.lineTo(viewWidth, (float) (viewHeight * 0.5));
        canvas.drawPath(path, fillPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes used by draw; the curve gradient runs from the bottom up to a third of the height.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        gradient = new LinearGradient(0, viewHeight, 0, viewHeight / 3f, Color.parseColor("#FFBED0DB"), Color.parseColor("#FFE0EAEF"), Shader.TileMode.CLAMP);
    }

    public void setCoursesContent(CourseModel content) {
        // Null or empty content is ignored, and the previous model stays shown.
        if (content == null || content.getCourseItems().isEmpty()) return;
        this.courseModel = content;
        // Writes the rounded max power back into the model itself: 172 becomes 200, multiples of
        // 50 above 150 stay, and anything up to 150 becomes 150. A second call on the same model
        // changes nothing.
        courseModel.setMaxPower(courseModel.getMaxPower() > 150 ? (courseModel.getMaxPower() % 50 == 0 ? courseModel.getMaxPower() : (int) (courseModel.getMaxPower() / 50 + 1) * 50) : 150);

        postInvalidate();
    }

    /**
     * Delegates to CourseHelper with the full view height as the block base and the shared path
     * and paint.
     */
    public final void drawNormalContent(Canvas canvas, CourseContent content, float startX, float endX, float startY, float endY) {
        CourseHelper.INSTANCE.drawNormalCourse(
            canvas,
            content,
            startX,
            endX,
            startY,
            endY,
            viewHeight,
            fillPaint,
            path,
            true
        );
    }

    public final void drawIntervalContent(
        Canvas canvas,
        CourseContent content,
        float startX,
        float endX,
        float startY,
        float endY
    ) {
        float leftW = (content.getLeftTimes() * (endX - startX) / content.getTimes());
        // Interval pair widths are time fractions of the item width; the loop repeats the pair
        // getIntervalCount times from the item's left edge, colouring each block from its own
        // interval power.
        float rightW = (content.getRightTimes() * (endX - startX) / content.getTimes());
        //根据间歇次数画线
        var intervalStart = startX;
        for (int i = 0; i < content.getIntervalCount(); i++) {
            path.reset();
            path.moveTo(intervalStart, viewHeight);
            path.lineTo(intervalStart, startY);
            path.lineTo(intervalStart + leftW, startY);
            path.lineTo(intervalStart + leftW, viewHeight);
            fillPaint.setColor(ResUtil.Companion.getColor(CourseCalculateTool.Companion.getPowerIntervalColor(CourseCalculateTool.Companion.getPowerInterval(content.getLeftIntervalPower()))));
            canvas.drawPath(path, fillPaint);


            path.reset();
            path.moveTo(intervalStart + leftW, viewHeight);
            path.lineTo(intervalStart + leftW, endY);
            path.lineTo(intervalStart + leftW + rightW, endY);
            path.lineTo(intervalStart + leftW + rightW, viewHeight);

            fillPaint.setColor(ResUtil.Companion.getColor(CourseCalculateTool.Companion.getPowerIntervalColor(CourseCalculateTool.Companion.getPowerInterval(content.getRightIntervalPower()))));
            canvas.drawPath(path, fillPaint);
            intervalStart = intervalStart + leftW + rightW;
        }
    }

    /**
     * Two quadratic halves with control points 30px above startY and 30px below endY form an
     * S-shaped top, filled with the height gradient, which is cleared afterwards.
     */
    public final void drawCurveContent(Canvas canvas, CourseContent content, float startX, float endX, float startY, float endY) {
        path.reset();
        fillPaint.setShader(gradient);
        path.moveTo(startX, viewHeight);
        path.lineTo(startX, startY);
        float qWidth = (endX - startX) / 4;
        path.quadTo(startX + qWidth, startY - 30, startX + qWidth * 2, startY);
        path.quadTo(startX + qWidth * 3, endY + 30, startX + qWidth * 4, endY);
        path.lineTo(endX, viewHeight);
        canvas.drawPath(path, fillPaint);

        fillPaint.setShader(null);
    }
}
