/*
 * Stand-in for the wheel picker library's WheelView (not served here): a vertical wheel that
 * draws the adapter's items in rows around a centre row between two divider lines. Dragging
 * scrolls it (a fling carries on a few rows), a tap on another row moves to that row, and when
 * it settles the OnItemSelectedListener hears the index. setCurrentItem() moves it without
 * telling the listener. Text size is given in dp.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Holds the selection as currentItem plus a pixel offset from dragging, so onDraw places rows
 * around a fractional position of currentItem + offset / row height, where a row is 1.8 times the
 * text size. Touch moves only the offset, which is held at the first and last items when the wheel
 * is not cyclic. On lift or cancel, settle() rounds the position (plus a quarter second of fling
 * on a drag), then wraps or clamps it, zeroes the offset and reports the index. onMeasure asks for
 * the widest item and visibleCount rows, and it reads every item each time it measures.
 */
public class WheelView extends View {

    public enum DividerType {
        /** Divider lines run the full width. */
        FILL,
        /** Divider lines run under the widest visible text only. */
        WRAP
    }

    private static final float LINE_SPACING = 1.8f;
    private static final float FLING_SECONDS = 0.25f;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic = true;
    private int visibleCount = 5;
    private DividerType dividerType = DividerType.FILL;

    private float offset;      // drag offset in pixels; positive moves towards higher indexes
    private float downY;
    private float lastY;
    private boolean dragging;
    private VelocityTracker velocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        centerPaint.setColor(0xFF2A2A2A);
        outPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1f, density));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16f);
    }

    // ---- settings ----

    public final void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        offset = 0f;
        currentItem = clampIndex(currentItem);
        requestLayout();
        invalidate();
    }

    public final WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Moves to index (kept inside the items) without telling the listener. */
    public void setCurrentItem(int index) {
        currentItem = clampIndex(index);
        offset = 0f;
        invalidate();
    }

    /** The selected index, kept inside the adapter's current item count. */
    public final int getCurrentItem() {
        return clampIndex(currentItem);
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Rows shown; an even count is raised by one so there is a centre row. */
    public void setItemsVisibleCount(int count) {
        visibleCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
        invalidate();
    }

    public final void setTextSize(float sizeDp) {
        if (sizeDp > 0f) {
            centerPaint.setTextSize(sizeDp * density);
            outPaint.setTextSize(sizeDp * density);
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type == null ? DividerType.FILL : type;
        invalidate();
    }

    /** Width in whole pixels of text drawn with paint. */
    public int getTextWidth(Paint paint, String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        return (int) Math.ceil(paint.measureText(text));
    }

    // ---- layout and drawing ----

    private float itemHeight() {
        return centerPaint.getTextSize() * LINE_SPACING;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clampIndex(int index) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        return Math.max(0, Math.min(n - 1, index));
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int wanted = 0;
        for (int i = 0; i < count(); i++) {
            wanted = Math.max(wanted, getTextWidth(centerPaint, textAt(i)));
        }
        int w = wanted + getPaddingLeft() + getPaddingRight() + (int) (16 * density);
        int h = (int) Math.ceil(itemHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = count();
        float rowH = itemHeight();
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float maxText = 0f;
        if (n > 0) {
            float pos = clampIndex(currentItem) + offset / rowH;
            int base = (int) Math.floor(pos);
            float frac = pos - base;
            int half = visibleCount / 2;
            Rect bounds = new Rect();
            for (int k = -half - 1; k <= half + 1; k++) {
                int index = base + k;
                if (cyclic) {
                    index = ((index % n) + n) % n;
                } else if (index < 0 || index >= n) {
                    continue;
                }
                float rowCenter = centerY + (k - frac) * rowH;
                boolean centre = Math.abs(k - frac) < 0.5f;
                Paint p = centre ? centerPaint : outPaint;
                String text = textAt(index);
                p.getTextBounds(text, 0, text.length(), bounds);
                canvas.drawText(text, centerX, rowCenter - bounds.exactCenterY(), p);
                maxText = Math.max(maxText, p.measureText(text));
            }
        }
        float top = centerY - rowH / 2f;
        float bottom = centerY + rowH / 2f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        if (dividerType == DividerType.WRAP && maxText > 0f) {
            left = Math.max(left, centerX - maxText / 2f - 8 * density);
            right = Math.min(right, centerX + maxText / 2f + 8 * density);
        }
        canvas.drawLine(left, top, right, top, dividerPaint);
        canvas.drawLine(left, bottom, right, bottom, dividerPaint);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        float rowH = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset += lastY - y;
                    if (!cyclic) {
                        float pos = currentItem + offset / rowH;
                        float clamped = Math.max(0f, Math.min(count() - 1, pos));
                        offset = (clamped - currentItem) * rowH;
                    }
                    invalidate();
                }
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float target;
                if (dragging) {
                    velocity.computeCurrentVelocity(1000);
                    float fling = -velocity.getYVelocity() * FLING_SECONDS;
                    target = currentItem + (offset + fling) / rowH;
                } else {
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    target = currentItem + Math.round((event.getY() - centerY) / rowH);
                }
                settle(Math.round(target));
                performClick();
                endTouch();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                settle(Math.round(currentItem + offset / rowH));
                endTouch();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void endTouch() {
        dragging = false;
        if (velocity != null) {
            velocity.recycle();
            velocity = null;
        }
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Jumps straight to the row and calls the listener at once. The wheel library instead animates
     * the wheel into place with its timer tasks and reports the selection once that motion ends.
     */
    private void settle(int index) {
        int n = count();
        if (n == 0) {
            offset = 0f;
            invalidate();
            return;
        }
        int next = cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(n - 1, index));
        currentItem = next;
        offset = 0f;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(next);
        }
    }
}
