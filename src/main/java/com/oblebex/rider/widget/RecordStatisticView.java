/*
 * Draws a monthly bar chart inside a bordered frame, with month labels along the bottom and dashed
 * dividers between month slots, and shows a popup tip for the bar under the finger.
 * setMonthItemList supplies the labels, and setStatisticData supplies the bar values, computes
 * their maximum and starts a 300 ms animation. That animation feeds barProgress through
 * updateBarProgress, and draw reads it to grow the bars. Touch handling in onTouchEvent turns a
 * quick tap, or a drag after a 300 ms hold, into calls to updateSelection, which snaps a vertical
 * line to the bar centre and shows the formatted value. prepareTip must run before
 * updateSelection, because it creates the popup and the delayed hide task.
 */
package com.oblebex.rider.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.oblebex.rider.R;
import com.oblebex.rider.extensions.ResUtil;
import com.oblebex.rider.ui.activity.RecordAnalysisActivity;
import com.oblebex.rider.utils.DateUtil;
import com.oblebex.rider.utils.EventReportHelper;
import com.oblebex.rider.utils.ScreenUtil;
import com.oblebex.rider.utils.UnitConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordStatisticView extends View {
    public RecordStatisticView(Context context) {
        super(context);
        initPaints();
    }

    public RecordStatisticView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RecordStatisticView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public Path path;
    public Paint paint;
    public Paint textPaint;
    public Rect textBounds;
    public float viewWidth;
    public float viewHeight;
    public float cornerRadius;
    /**
     * X-axis slots. Each label must parse as an integer, because updateSelection zero-pads it, and
     * each index is printed before a slash in the tip title.
     */
    public ArrayList<IndexedLabel> monthItems = new ArrayList<>();
    public float strokeWidth;
    /**
     * Bar values, laid out on their own step. Their count need not equal the number of month
     * slots.
     */
    public ArrayList<ScalarValue> barItems = new ArrayList<>();
    public float margin;
    public int category;
    /**
     * Animated from 0 to viewHeight and clamped to the plot height in draw. Bars scale by value /
     * maxValue * barProgress * 0.8, so the largest bar ends at 80% of the plot height.
     */
    public float barProgress;
    public boolean selected = false;
    public float selectedX;
    public float selectedY;
    /**
     * Created lazily by prepareTip, together with hideTask, which stays null until then.
     */
    public RecordSummaryTipFragment tipPopup;
    public float maxValue;
    public Runnable hideTask;
    public final void initPaints() {
        cornerRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 2);
        strokeWidth = ScreenUtil.INSTANCE.dp2px(getContext(), 1);
        margin = ScreenUtil.INSTANCE.dp2px(getContext(), 8);
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(R.color.font_gray));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 12));
        textPaint.setColor(Color.parseColor("#95959E"));
        textBounds = new Rect();
    }

    /**
     * Removes any pending hide, so a new touch keeps the tip open, and builds the popup and its
     * hide runnable only once.
     */
    public final void prepareTip() {
        if (hideTask != null) {
            removeCallbacks(hideTask);
        }
        if (tipPopup == null) {
            hideTask = () -> hideTip();
            tipPopup = new RecordSummaryTipFragment(getContext());
        }
    }

    /**
     * Clears the selection line and redraws only while the popup is showing; otherwise it leaves
     * all state unchanged.
     */
    public final void hideTip() {
        if (tipPopup == null || !tipPopup.isShowing()) {
            return;
        }
        selected = false;
        invalidate();
        tipPopup.dismiss();
    }

    /**
     * Queues hideTask on the UI thread. setStatisticData calls it so that a tip showing old data
     * is dismissed.
     */
    public void postHideTask() {
        post(hideTask);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (monthItems.isEmpty())
            return;
        // Only the first label is measured, and its height sets the strip reserved under the frame
        // for every label.
        textPaint.getTextBounds(monthItems.get(0).label, 0, monthItems.get(0).label.length(), textBounds);

        // Example: viewHeight 200, label height 30 and cornerRadius 4 give a frame bottom of 200 -
        // 30 - 4 - 4 = 162 and a label baseline of 196.
        var monthStep = viewWidth / monthItems.size();
        var bottomHeight = viewHeight - textBounds.height() - cornerRadius - 4;
        var baseYPadding = viewHeight - 4;
        for (int i = 0; i < monthItems.size(); i++) {
            {
                textPaint.setTextAlign(Paint.Align.CENTER);
                // Labels are centred in their slots. With a width of 600 and 12 months the step is
                // 50, so label 0 sits at x 25.
                canvas.drawText(monthItems.get(i).label, i * monthStep + monthStep / 2, baseYPadding, textPaint);
            }
        }
        {
            path.reset();
            // The frame is inset by half the stroke width so the whole stroke falls inside the
            // view bounds.
            path.moveTo(strokeWidth / 2, strokeWidth / 2);
            path.lineTo(viewWidth - strokeWidth / 2, strokeWidth / 2);
            path.lineTo(viewWidth - strokeWidth / 2, bottomHeight);
            path.lineTo(strokeWidth / 2, bottomHeight);
            path.close();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#42979797"));
            paint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, paint);
        }
        // There are one fewer dividers than slots, one at each inner slot boundary, and they run
        // past the frame through the label strip to the full height.
        for (int i = 0; i < monthItems.size() - 1; i++) {
            path.reset();
            path.moveTo((i + 1) * monthStep, strokeWidth / 2);
            path.lineTo((i + 1) * monthStep, viewHeight);
            paint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
            canvas.drawPath(path, paint);
        }
        // The paint is shared with the selection line and the bars, so the dash effect must be
        // cleared here or it would dash them too.
        paint.setPathEffect(null);
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(cornerRadius / 2);
            paint.setColor(Color.parseColor("#5E6A6F"));
            path.reset();
            // selectedX has already been snapped to a bar centre by updateSelection.
            path.moveTo(selectedX, 0);
            path.lineTo(selectedX, bottomHeight);
            canvas.drawPath(path, paint);
        }

        var barStep = viewWidth / barItems.size();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ResUtil.Companion.getColor(com.oblebex.rider.lib_sdk_base.R.color.text_btn));
        for (int i = 0; i < barItems.size(); i++) {
            if (barProgress >= bottomHeight) {
                barProgress = bottomHeight;
            }
            // Example: plot bottom 162, full progress 162, value 50 of a maximum of 100 gives a
            // bar top of 162 - 0.5 * 162 * 0.8 = 97.2.
            var barHeight = bottomHeight - barItems.get(i).value / maxValue * barProgress * 0.8f;
            // Each bar fills the middle 60% of its slot, from 20% to 80% of barStep.
            canvas.drawRoundRect(i * barStep + barStep * 0.2f, barHeight, i * barStep + barStep * 0.8f, bottomHeight, cornerRadius, cornerRadius, paint);
        }
    }

    /**
     * Runs from the delayed post in ACTION_DOWN. It turns on drag selection and asks the parent
     * not to intercept, so later moves keep reaching this view.
     */
    public final void onLongPress() {
        EventReportHelper.INSTANCE.onEvent("分析_骑行数据图表");
        prepareTip();
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    public final void updateBarProgress(ValueAnimator animator){
        barProgress = (Float) animator.getAnimatedValue();
        invalidate();
    }

    public ArrayList<IndexedLabel> getMonthItemList() {
        return monthItems;
    }

    /**
     * Replaces the contents of the list rather than keeping the caller's list.
     */
    public void setMonthItemList(List<IndexedLabel> items) {
        monthItems.clear();
        monthItems.addAll(items);
        invalidate();
    }

    /**
     * The bar animation targets viewHeight. Before the first layout that is 0, so onSizeChanged
     * replays this call once the height is known.
     */
    public void setStatisticData(ArrayList<ScalarValue> statistics, int category) {
        postHideTask();
        this.category = category;
        barItems.clear();
        barItems.addAll(statistics);
        // The maximum starts at 0 before it is folded over the values.
        maxValue = 0;
        for (var item : barItems) {
            maxValue = Math.max(maxValue, item.value);
        }
        var animator = new ValueAnimator();
        animator.setFloatValues(0, viewHeight);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(this::updateBarProgress);
        animator.start();
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Data set before the first layout animated to a zero height, so replay it now.
        if (oldh == 0 && h > 0 && !barItems.isEmpty()) {
            setStatisticData(new ArrayList<>(barItems), category);
        }
    }

    /**
     * Runs on the main looper and is used only for the long-press delay. ACTION_UP and
     * ACTION_CANCEL remove every callback and message on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public float downX, downY;
    public boolean tapPending = false;
    public boolean dragging = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectedX = event.getX();
                selectedY = event.getY();
                downX = event.getX();
                downY = event.getY();
                // Stays true until the finger moves more than 10 px on either axis, and a release
                // while it is true counts as a tap.
                tapPending = true;
                // holding the press for 300 ms starts drag selection
                handler.postDelayed(this::onLongPress, 300);
                return true;

            case MotionEvent.ACTION_MOVE:
                // Coordinates are truncated to whole pixels before they are compared with the down
                // point.
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                float dx = Math.abs(moveX - downX);
                float dy = Math.abs(moveY - downY);
                if (dx > 10 || dy > 10) {
                    tapPending = false;
                }
                if (dragging) {
                    updateSelection(moveX, moveY);
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Both actions share the cleanup below, but only ACTION_UP can show a tip for a
                // tap. The tap uses the down coordinates.
                if (tapPending && event.getAction() == MotionEvent.ACTION_UP) {
                    prepareTip();
                    updateSelection(selectedX, selectedY);
                }
                handler.removeCallbacksAndMessages(null);
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (hideTask != null) {
                    // Dismisses the tip 1.5 s after release, unless prepareTip cancels this
                    // because a new touch selected again.
                    postDelayed(hideTask, 1500);
                }
                return false;
        }

        return false;
    }

    /**
     * Requires prepareTip to have run, because tipPopup is used directly below.
     */
    public final void updateSelection(float x, float y) {
        if (barItems.isEmpty()) {
            return;
        }

        selected = true;

        // x is kept between 0 and viewWidth - cornerRadius, so the floor divisions below stay
        // within the last bar and the last month.
        if (x > viewWidth - cornerRadius) {
            x = viewWidth - cornerRadius;
        } else if (x < 0) {
            x = 0;
        }
        selectedX = x;
        selectedY = y;

        var barStep = viewWidth / barItems.size();

        final String content;
        final String value;
        final String itemUnit;

        // The bar index and the label index come from separate slot widths. Example: width 600, 12
        // months, 12 bars and x 130 give 2 for both.
        var monthIndex = viewWidth / monthItems.size();
        var monthStrIndex = (int) Math.floor(selectedX / barStep);
        var monthIndex2 = (int) Math.floor(selectedX / monthIndex);
        var year = monthItems.get(monthIndex2).index + "/" + String.format("%02d", Integer.parseInt(monthItems.get(monthIndex2).label));
        var monthValue = barItems.get(monthStrIndex).value;
        // The category picks the value format and the caption. Any other category gives an empty
        // value and an empty caption.
        if (category == RecordAnalysisActivity.Companion.getCATEGORY_TYPE_DISTANCE()) {
            value = UnitConvertUtil.INSTANCE.getDistanceValue(monthValue) + UnitConvertUtil.INSTANCE.getDistanceUnit();
            itemUnit = getContext().getString(R.string.record_statistic_distance);
        } else if (category == RecordAnalysisActivity.Companion.getCATEGORY_TYPE_DURATION()) {
            value = DateUtil.INSTANCE.formatSeconds((int) monthValue);
            itemUnit = getContext().getString(R.string.record_statistic_ride_duration);
        } else if (category == RecordAnalysisActivity.Companion.getCATEGORY_TYPE_UPHILL()) {
            value = UnitConvertUtil.INSTANCE.getAltitudeUnitValue(monthValue) + UnitConvertUtil.INSTANCE.getAltitudeUnit();
            itemUnit = getContext().getString(R.string.record_statistic_climb);
        } else if (category == RecordAnalysisActivity.Companion.getCATEGORY_TYPE_COUNT()) {
            value = String.valueOf(Math.round(monthValue));
            itemUnit = getContext().getString(R.string.record_statistic_count);
        } else {
            value = "";
            itemUnit = "";
        }
        content = value;
        // Snaps the selection line to the centre of the chosen bar.
        selectedX = monthStrIndex * barStep + barStep / 2;
        final float pointX;
        // Near the right edge, where the tip would overflow, it is shifted left by its content
        // width; otherwise it sits 30 dp to the right of the line.
        if (selectedX >= viewWidth - tipPopup.getContentView().getWidth()) {
            pointX = selectedX - tipPopup.getContentView().getWidth() +
                    ScreenUtil.INSTANCE.dp2FloatPx(getContext(), 30);
        } else {
            pointX = selectedX + ScreenUtil.INSTANCE.dp2FloatPx(getContext(), 30);
        }
        invalidate();

        final int[] location = new int[2];
        getLocationInWindow(location);


        // The tip's vertical anchor is the view's top in window coordinates plus 30% of its
        // height.
        tipPopup.showTipView(this, pointX, (float) (location[1] + viewHeight * 0.3), year, content, itemUnit);
    }
}
