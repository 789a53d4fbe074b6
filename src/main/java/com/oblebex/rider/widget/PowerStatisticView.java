/*
 * Draws a peak-power chart: a time axis that is not linear, with dashed gridlines at fixed
 * duration labels, ten power ticks, and up to two polylines built from SuperPower lists. The
 * setters copy the data and request a redraw. onSizeChanged fills the seconds tables and clears
 * segmentWidths, and draw rebuilds segmentWidths for the current width. draw converts each point's
 * window size to an x position, stores that x on the point, and the hit-test methods read it back
 * later, so touch lookups reflect the last draw. Holding a touch for 300 ms starts a draggable
 * cursor with a popup tip, a short tap shows the tip once, and the tip is dismissed 1.5 s after
 * release.
 */
package com.oblebex.rider.widget;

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

import androidx.annotation.Nullable;

import com.oblebex.rider.entity.SuperPower;
import com.oblebex.rider.model.GlobalValue;
import com.oblebex.rider.utils.EventReportHelper;
import com.oblebex.rider.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PowerStatisticView extends View {

    /**
     * padding is 2dp and also sizes the cursor stroke and marker radii; viewWidth and viewHeight
     * come from the measured size in onSizeChanged.
     */
    public float padding, viewHeight, viewWidth;

    public float strokeWidth;

    /**
     * 各标签数值宽度
     */
    public float labelWidth;

    public Path path;

    public Paint linePaint, textPaint;

    public Rect textBounds;

    /**
     * LinkedHashMap keeps insertion order, and draw depends on it: the first entry is drawn
     * left-aligned, the last right-aligned and the rest centred on gridlines.
     */
    public HashMap<String, Integer> labelPositions = new LinkedHashMap<>();
    /**
     * labelSeconds holds the absolute seconds at each label, and segmentSeconds holds the seconds
     * between the previous label and this one (for example "1'" is 60 − 15 = 45). secondsToX walks
     * labelSeconds and looks up the other two maps by the same key, so all three must share keys.
     */
    public HashMap<String, Integer> labelSeconds = new LinkedHashMap<>();
    public HashMap<String, Integer> segmentSeconds = new LinkedHashMap<>();
    /**
     * The pixel width of each label's segment; it is empty after every size change until the next
     * draw refills it.
     */
    public HashMap<String, Float> segmentWidths = new LinkedHashMap<>();

    /**
     * Both lists are reused: the setters clear and refill them, and draw casts them to
     * List<SuperPower>.
     */
    public List primaryPowers = new ArrayList<SuperPower>();
    public List secondaryPowers = new ArrayList<SuperPower>();
    public String primaryTitle, secondaryTitle;

    /**
     * When true, values are watts on a 0–2000 scale; when false, power is divided by the user's
     * weight and plotted on a 0–20 scale. Whichever setter ran last decides this for both series.
     */
    public boolean absolutePower = true;

    /**
     * The cursor is drawn only while cursorVisible is set and touchX is not zero, its initial
     * value.
     */
    public boolean cursorVisible = false;

    public float touchX;
    /**
     * Set by updateCursor to the points at or right of the cursor in each series; draw puts marker
     * rings on them.
     */
    public SuperPower selectedPower, selectedOtherPower;

    /**
     * Created lazily by ensureTipView along with dismissRunnable, so both stay null until the
     * first long press or tap.
     */
    public RecordSuperPowerFragment tipPopup;
    public Runnable dismissRunnable;

    /**
     * tapPending holds from ACTION_DOWN until the finger moves more than 10 px on either axis;
     * dragging becomes true only once startCursor has run.
     */
    public boolean tapPending = false;
    public boolean dragging = false;
    public float downX, downY;

    /**
     * Used only to delay startCursor; ACTION_UP and ACTION_CANCEL clear every pending message on
     * it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PowerStatisticView(Context context) {
        super(context);
        init();
    }

    public PowerStatisticView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PowerStatisticView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by each constructor to set up the paints and the label positions.
     */
    public final void init() {
        padding = ScreenUtil.INSTANCE.dp2px(getContext(), 2);
        strokeWidth = ScreenUtil.INSTANCE.dp2px(getContext(), 1);
        path = new Path();

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#42979797"));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(ScreenUtil.INSTANCE.dp2px(getContext(), 11));
        textPaint.setColor(Color.parseColor("#95959E"));

        textBounds = new Rect();

        // 时间标签在 68 等分横轴上的位置
        labelPositions.clear();
        labelPositions.put("1\"", 0);
        labelPositions.put("15\"", 9);
        labelPositions.put("1'", 16);
        labelPositions.put("5'", 27);
        labelPositions.put("10'", 33);
        labelPositions.put("20'", 40);
        labelPositions.put("30'", 44);
        labelPositions.put("45'", 49);
        // The unmarked labels "1", "1.5", "2" and "3" are hours; labelSeconds maps them to 3600,
        // 5400, 7200 and 10800 s.
        labelPositions.put("1", 52);
        labelPositions.put("1.5", 58);
        labelPositions.put("2", 62);
        labelPositions.put("3", 68);
    }

    /**
     * Cancels any pending dismissal so a new gesture keeps the tip open. The popup and its
     * runnable are created only on the first call.
     */
    public final void ensureTipView() {
        if (dismissRunnable != null) {
            removeCallbacks(dismissRunnable);
        }
        if (tipPopup == null) {
            dismissRunnable = () -> dismissTip();
            tipPopup = new RecordSuperPowerFragment(getContext());
        }
    }

    /**
     * Hides the cursor and redraws only when the popup is actually showing, so extra calls do
     * nothing.
     */
    public final void dismissTip() {
        if (tipPopup != null && tipPopup.isShowing()) {
            cursorVisible = false;

            invalidate();
            tipPopup.dismiss();
        }
    }

    /**
     * Runs 300 ms after ACTION_DOWN unless the finger lifts first; moving does not cancel it. It
     * does not place the cursor itself, since only the next ACTION_MOVE does. Blocking parent
     * interception keeps a scrolling container from taking over the horizontal drag.
     */
    public final void startCursor() {
        EventReportHelper.INSTANCE.onEvent("分析_峰值功率图表");

        ensureTipView();
        dragging = true;

        getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * The passed list's items are copied in, not the list object; a redraw is requested right
     * away.
     */
    public void setPrimaryData(String title, List<SuperPower> powers, boolean absolutePower) {
        this.primaryTitle = title;
        this.primaryPowers.clear();
        this.primaryPowers.addAll(powers);
        this.absolutePower = absolutePower;
        invalidate();
    }

    public void setSecondaryData(String title, List<SuperPower> powers, boolean absolutePower) {
        this.secondaryTitle = title;
        this.secondaryPowers.clear();
        this.secondaryPowers.addAll(powers);
        this.absolutePower = absolutePower;
        invalidate();
    }

    /**
     * The time tables are rebuilt here and segmentWidths is cleared, so draw recomputes the pixel
     * widths for the new size.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        labelSeconds.clear();
        labelSeconds.put("1\"", 1);
        labelSeconds.put("15\"", 15);
        labelSeconds.put("1'", 60);
        labelSeconds.put("5'", 60 * 5);
        labelSeconds.put("10'", 60 * 10);
        labelSeconds.put("20'", 60 * 20);
        labelSeconds.put("30'", 60 * 30);
        labelSeconds.put("45'", 60 * 45);
        labelSeconds.put("1", 60 * 60);
        labelSeconds.put("1.5", 60 * 90);
        labelSeconds.put("2", 60 * 120);
        labelSeconds.put("3", 60 * 180);

        segmentSeconds.clear();
        segmentWidths.clear();
        // The "1\"" segment is 1 s long but gets 0 width in draw, so 0 or 1 s both map to the
        // plot's left edge.
        segmentSeconds.put("1\"", 1);
        segmentSeconds.put("15\"", 14);
        segmentSeconds.put("1'", 45);
        segmentSeconds.put("5'", 60 * 4);
        segmentSeconds.put("10'", 60 * 5);
        segmentSeconds.put("20'", 60 * 10);
        segmentSeconds.put("30'", 60 * 10);
        segmentSeconds.put("45'", 60 * 15);
        segmentSeconds.put("1", 60 * 15);
        segmentSeconds.put("1.5", 60 * 30);
        segmentSeconds.put("2", 60 * 30);
        segmentSeconds.put("3", 60 * 60);
    }

    /**
     * Overrides draw rather than onDraw; super.draw runs first, so everything here is painted over
     * the background.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(Color.parseColor("#42979797"));
        // Pixel dashes of 6 on and 6 off for the vertical gridlines; the effect is cleared before
        // the solid lines are drawn.
        linePaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));

        // 1. 绘制底部刻度时间点

        // 水平坐标原点位置
        textPaint.getTextBounds("2200", 0, 4, textBounds);
        // The width of the four-digit sample text sets the y-axis label column; tick labels are
        // right-aligned at this x, and the plot starts padding beyond it.
        labelWidth = textBounds.width();
        int total = labelPositions.size();
        // 虚线终点位置的y坐标
        float y = viewHeight - textBounds.height() - padding - 4;
        // 时间点文字拟合y坐标
        float tipY = viewHeight - 4;
        int i = 0;
        for (Map.Entry<String, Integer> entry : labelPositions.entrySet()) {
            if (i == 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(entry.getKey(), labelWidth + padding, tipY, textPaint);
            } else if (i == total - 1) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(entry.getKey(), viewWidth, tipY, textPaint);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                // A label at position p sits at left + p/68 × plotWidth. For example, with
                // labelWidth 30, padding 2 and viewWidth 680, "1'" (16) lands at 32 + 16/68 × 648
                // ≈ 184.5.
                canvas.drawText(entry.getKey(), labelWidth + padding + (entry.getValue() / 68f) * (viewWidth - labelWidth - padding), tipY, textPaint);

                path.reset();
                path.moveTo(labelWidth + padding + (entry.getValue() / 68f) * (viewWidth - labelWidth - padding), textBounds.height() / 2f + strokeWidth / 2);
                path.lineTo(labelWidth + padding + (entry.getValue() / 68f) * (viewWidth - labelWidth - padding), y);
                canvas.drawPath(path, linePaint);
            }

            i++;
        }

        // 2. 绘制边框图形以及内部纵向刻度
        linePaint.setPathEffect(null);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(Color.parseColor("#42979797"));

        textPaint.setTextAlign(Paint.Align.RIGHT);

        // The plot runs from half a text height at the top down to y and is split into ten bands.
        // Tick k is labelled (k+1)×200 or (k+1)×2, so the top tick reads 2000 or 20. Adding half
        // the text height lowers the baseline so the text centres on its line.
        float height = (y - textBounds.height() / 2f) / 10;
        for (int tickIndex = 0; tickIndex < 10; tickIndex++) {
            if (absolutePower) {
                canvas.drawText(String.valueOf((tickIndex + 1) * 200), labelWidth, textBounds.height() / 2f + y - (tickIndex + 1) * height, textPaint);
            } else {
                canvas.drawText(String.valueOf((tickIndex + 1) * 2), labelWidth, textBounds.height() / 2f + y - (tickIndex + 1) * height, textPaint);
            }

            // Only nine gridlines are drawn, because the tenth would lie on the top edge of the
            // frame drawn next.
            if (tickIndex < 9) {
                path.reset();
                path.moveTo(labelWidth + strokeWidth + padding, y - (tickIndex + 1) * height);
                path.lineTo(viewWidth - strokeWidth, y - (tickIndex + 1) * height);
                canvas.drawPath(path, linePaint);
            }
        }

        path.reset();
        // The frame is inset by half the stroke width so the right and top edges are not clipped.
        path.moveTo(labelWidth + strokeWidth / 2 + padding, textBounds.height() / 2f + strokeWidth / 2);
        path.lineTo(viewWidth - strokeWidth / 2, textBounds.height() / 2f + strokeWidth / 2);
        path.lineTo(viewWidth - strokeWidth / 2, y);
        path.lineTo(labelWidth + strokeWidth / 2 + padding, y);
        path.close();

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#42979797"));
        linePaint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, linePaint);

        float totalWidth = this.viewWidth - labelWidth - padding;
        // Each fraction is the gap between neighbouring `labelPositions` divided by 68, for
        // example 9/68 and 7/68. The segments therefore end on the dashed gridlines, and their sum
        // is 68/68 of `totalWidth`. The map is filled only while it is empty, and it is cleared
        // on every size change, so it follows the current width.
        if (segmentWidths.isEmpty()) {
            segmentWidths.put("1\"", 0f);
            segmentWidths.put("15\"", 0.13235294117647059f * totalWidth);
            segmentWidths.put("1'", 0.10294117647058823f * totalWidth);
            segmentWidths.put("5'", 0.16176470588235295f * totalWidth);
            segmentWidths.put("10'", 0.08823529411764706f * totalWidth);
            segmentWidths.put("20'", 0.10294117647058823f * totalWidth);
            segmentWidths.put("30'", 0.058823529411764705f * totalWidth);
            segmentWidths.put("45'", 0.07352941176470588f * totalWidth);
            segmentWidths.put("1", 0.04411764705882353f * totalWidth);
            segmentWidths.put("1.5", 0.08823529411764706f * totalWidth);
            segmentWidths.put("2", 0.058823529411764705f * totalWidth);
            segmentWidths.put("3", 0.08823529411764706f * totalWidth);
        }

        // A value v maps to top + (1 − v/maxPower) × plotHeight. For example, 1000 W in absolute
        // mode lands halfway down.
        int maxPower = absolutePower ? 2000 : 20;

        // Points are joined in list order and never sorted. Each x is stored back with setWidth
        // for findPrimaryPowerAt, so hit-testing reflects the last draw.
        if (!primaryPowers.isEmpty()) {
            linePaint.setColor(Color.parseColor("#49B6FE"));
            path.reset();
            float lastX = 0;
            for (SuperPower power : (List<SuperPower>) primaryPowers) {
                float tempPower = absolutePower ? power.getPower() : power.getPower() / GlobalValue.INSTANCE.getUserWeight();
                float targetY = textBounds.height() / 2f + (1 - tempPower / maxPower) * (y - textBounds.height() / 2f);
                lastX = secondsToX(power.getWindowSize(), 60 * 180L, labelWidth + padding, totalWidth);
                power.setWidth(lastX);
                if (path.isEmpty()) {
                    path.moveTo(lastX, targetY);
                } else {
                    path.lineTo(lastX, targetY);
                }
            }
            // If the curve ends before the right edge, it drops to the baseline and runs along it
            // to the edge, closing the shape at the axis.
            if (lastX < viewWidth - strokeWidth) {
                path.lineTo(lastX, y);
                path.lineTo(viewWidth, y);
            }
            canvas.drawPath(path, linePaint);
        }

        // Same construction as the primary curve in the second colour; the shared path is reset
        // first.
        if (!secondaryPowers.isEmpty()) {
            linePaint.setColor(Color.parseColor("#31D5C0"));
            path.reset();
            float lastX = 0;
            for (SuperPower power : (List<SuperPower>) secondaryPowers) {
                float tempPower = absolutePower ? power.getPower() : power.getPower() / GlobalValue.INSTANCE.getUserWeight();
                float targetY = textBounds.height() / 2f + (1 - tempPower / maxPower) * (y - textBounds.height() / 2f);
                lastX = secondsToX(power.getWindowSize(), 60 * 180L, labelWidth + padding, totalWidth);
                power.setWidth(lastX);
                if (path.isEmpty()) {
                    path.moveTo(lastX, targetY);
                } else {
                    path.lineTo(lastX, targetY);
                }
            }
            if (lastX < viewWidth - strokeWidth) {
                path.lineTo(lastX, y);
                path.lineTo(viewWidth, y);
            }
            canvas.drawPath(path, linePaint);
        }

        if (cursorVisible && touchX != 0f) {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(padding / 2f);
            linePaint.setColor(Color.parseColor("#5E6A6F"));
            path.reset();
            path.moveTo(touchX, textBounds.height() / 2f);
            path.lineTo(touchX, y);
            canvas.drawPath(path, linePaint);

            // A filled coloured circle of radius 3×padding covered by a white one of 2×padding
            // leaves a ring. The secondary marker is drawn only when a primary point is also
            // selected.
            if (selectedPower != null) {
                linePaint.setStyle(Paint.Style.FILL);
                float selectedValue = absolutePower ? selectedPower.getPower() : selectedPower.getPower() / GlobalValue.INSTANCE.getUserWeight();
                float targetY = textBounds.height() / 2f + (1 - selectedValue / maxPower) * (y - textBounds.height() / 2f);

                linePaint.setColor(Color.parseColor("#49B6FE"));
                canvas.drawCircle(touchX, targetY, padding * 3, linePaint);
                linePaint.setColor(Color.parseColor("#FFFFFF"));
                canvas.drawCircle(touchX, targetY, padding * 2, linePaint);

                if (selectedOtherPower != null) {
                    float otherValue = absolutePower ? selectedOtherPower.getPower() : selectedOtherPower.getPower() / GlobalValue.INSTANCE.getUserWeight();
                    float targetY2 = textBounds.height() / 2f + (1 - otherValue / maxPower) * (y - textBounds.height() / 2f);
                    linePaint.setColor(Color.parseColor("#31D5C0"));
                    canvas.drawCircle(touchX, targetY2, padding * 3, linePaint);
                    linePaint.setColor(Color.parseColor("#FFFFFF"));
                    canvas.drawCircle(touchX, targetY2, padding * 2, linePaint);
                }
            }
        }
    }

    /**
     * Walks the labels in order, adding each full segment width and subtracting its seconds until
     * the next label exceeds the input, then adds the remaining fraction of that segment. For
     * example, 30 s: 0 for "1\"", the full "15\"" width leaves 15 s, then 15/45 of the "1'" width.
     * This puts it a third of the way between the 15" and 1' lines. Anything over maxSeconds is
     * pinned to the right edge.
     */
    public final float secondsToX(long seconds, long maxSeconds, float left, float width) {
        float x = left;
        if (seconds > maxSeconds) {
            x += width;
        } else {
            long temp = seconds;
            for (Map.Entry<String, Integer> entry : labelSeconds.entrySet()) {
                if ((entry.getValue()) > seconds) {
                    x += ((float) temp / segmentSeconds.get(entry.getKey())) * (float) (segmentWidths.get(entry.getKey()));
                    break;
                }
                x += (float) segmentWidths.get(entry.getKey());
                temp -= (long) (segmentSeconds.get(entry.getKey()));
            }
        }

        return x;
    }

    /**
     * Returns the first point whose stored x is at or right of the touch, which is the nearest one
     * to its right only if the list ascends by window size. Returns null when the touch is past
     * the last point.
     */
    public final SuperPower findPrimaryPowerAt(float x) {
        for (SuperPower power : (List<SuperPower>) primaryPowers) {
            if (x <= power.getWidth()) {
                return power;
            }
        }

        return null;
    }

    public final SuperPower findSecondaryPowerAt(float x) {
        for (SuperPower power : (List<SuperPower>) secondaryPowers) {
            if (x <= power.getWidth()) {
                return power;
            }
        }

        return null;
    }

    /**
     * Dismisses a visible tip so it does not stay on screen once the view has left its window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    /**
     * Always claims ACTION_DOWN so the rest of the gesture arrives here, and ACTION_MOVE to keep
     * receiving it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                downX = event.getX();
                downY = event.getY();
                tapPending = true;
                handler.postDelayed(() -> startCursor(), 300);
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                // Coordinates are truncated to whole pixels before the 10 px slop test and cursor
                // update.
                int x = (int) event.getX();
                int y = (int) event.getY();

                if (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10) {
                    tapPending = false;
                }

                if (dragging) {
                    updateCursor(x);
                }
                return true;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // A tap is an ACTION_UP before the finger moved past the slop, whether or not the
                // 300 ms passed; it shows the tip once at the down position. ACTION_CANCEL never
                // counts as a tap.
                if (tapPending && event.getAction() == MotionEvent.ACTION_UP) {
                    ensureTipView();
                    updateCursor(touchX);
                }

                // Drops the pending startCursor so a quick release does not begin dragging
                // afterwards.
                handler.removeCallbacksAndMessages(null);
                dragging = false;

                getParent().requestDisallowInterceptTouchEvent(false);

                if (dismissRunnable != null) {
                    // dismissRunnable exists only after ensureTipView has run, so a gesture that
                    // never opened the tip schedules nothing.
                    postDelayed(dismissRunnable, 1500);
                }
                return false;
            }
        }

        return false;
    }

    /**
     * Needs tipPopup to exist; each caller runs ensureTipView first. Negative x, or an empty
     * primary series, shows nothing, even when secondary data is present.
     */
    public final void updateCursor(float x) {
        if (x < 0) {
            return;
        }

        if (primaryPowers.isEmpty()) {
            return;
        }

        cursorVisible = true;
        // Clamps the cursor to [labelWidth + padding, viewWidth − padding], the plot area less the
        // right padding.
        touchX = x > viewWidth - padding ? (viewWidth - padding) : (x < labelWidth + padding ? (labelWidth + padding) : x);

        selectedPower = findPrimaryPowerAt(touchX);
        selectedOtherPower = findSecondaryPowerAt(touchX);

        // The tip sits 30dp right of the cursor, unless the cursor is within the tip's width of
        // the right edge. For example, with viewWidth 1000, tip width 300 and touchX 800, 800 ≥
        // 700, so the tip is placed at 800 − 300 + 30dp.
        float finalX = touchX >= viewWidth - tipPopup.getContentView().getWidth()
                ? touchX - tipPopup.getContentView().getWidth() + ScreenUtil.INSTANCE.dp2FloatPx(getContext(), 30)
                : touchX + ScreenUtil.INSTANCE.dp2FloatPx(getContext(), 30);

        int[] locations = new int[2];
        getLocationInWindow(locations);

        // The tip is shown 30% of the view's height below its top in window coordinates. Power is
        // shown as whole raw values even in relative mode; the mode flag is passed along with it.
        tipPopup.showTipView(PowerStatisticView.this, finalX, (float) (locations[1] + viewHeight * 0.3),
                selectedPower == null ? "--" : formatDuration(selectedPower.getWindowSize()),
                primaryTitle, secondaryTitle,
                selectedPower == null ? "--" : String.valueOf((int) selectedPower.getPower()),
                selectedOtherPower == null ? "--" : String.valueOf((int) selectedOtherPower.getPower()),
                absolutePower);

        invalidate();
    }

    /**
     * Under a minute gives "45s", under an hour gives "05:00" for 300, and longer gives "01:30:00"
     * for 5400; every part is zero-padded to two digits.
     */
    public final String formatDuration(int seconds) {
        if (seconds < 60) {
            return seconds + "s";
        } else if (seconds < 3600) {
            return String.format(Locale.US, "%02d", seconds / 60) + ":" + String.format(Locale.US, "%02d", seconds % 60);
        } else {
            int hours = seconds / 3600;
            int minutes = (seconds % 3600) / 60;
            int secs = (seconds % 3600) % 60;
            return String.format(Locale.US, "%02d", hours) + ":" + String.format(Locale.US, "%02d", minutes) + ":" + String.format(Locale.US, "%02d", secs);
        }
    }

    /**
     * Queues the dismissal for the next pass of the view's message queue instead of running it
     * now; it relies on ensureTipView having already created dismissRunnable.
     */
    public void dismissLater() {
        post(dismissRunnable);
    }
}
