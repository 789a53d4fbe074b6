/*
 * Draws a horizontal slider whose value runs linearly from min to max along a track inset by
 * thumbHalfWidth on each side, with intervalCount divider bars and a bitmap thumb. draw derives
 * the thumb's x from progress and stores it in thumbX. onTouchEvent reads that stored value to
 * decide whether a press grabs the thumb, so the hit test uses the last drawn position. A drag
 * writes progress back from the finger's x and reports it to the ProgressListener as user-driven,
 * while setProgress clamps a value set in code and reports it as not.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.oblebex.rider.extensions.ResUtil;
import com.oblebex.rider.lib_sdk_base.R;
import com.oblebex.rider.utils.ScreenUtil;

public class CustomSeekBar extends View {
    public int backgroundColor;
    public int trackColor;
    public int dividerColor;
    /**
     * Number of divider bars; the track splits into intervalCount + 1 equal steps.
     */
    public float intervalCount;
    public Paint paint;
    public float min;
    public float max;
    public float progress;
    public float viewWidth;
    public float viewHeight;
    public float trackHeight;
    public Bitmap thumbBitmap;
    /**
     * Thumb half-size at rest. While dragging, the larger thumbHalfWidth is used, which is also
     * the track's inset from each edge.
     */
    public float thumbRadius;
    public float thumbHalfWidth;
    public Rect thumbRect;
    public float lastTouchX;
    public float thumbX;
    public ProgressListener progressListener;
    public int touchSlop;
    public boolean dragging = false;
    /**
     * Distance from the thumb's centre to the finger at press time, kept so the thumb does not
     * jump under the finger.
     */
    public float dragOffset;

    public CustomSeekBar(Context context) {
        super(context);
        initView(null);
    }

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CustomSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public final void initView(AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getResources().getColor(com.oblebex.rider.R.color.blue_5DA7CD));

        // Attribute values apply only when an AttributeSet is given, with defaults of min 0, max
        // 100 and progress 50.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSeekBar, 0, 0);
            backgroundColor = array.getColor(R.styleable.CustomSeekBar_background_color_seekbar, ResUtil.Companion.getColor(com.oblebex.rider.R.color.font_e0e1e2));
            trackColor = array.getColor(R.styleable.CustomSeekBar_track_color_seekbar, ResUtil.Companion.getColor(R.color.text_btn));
            dividerColor = array.getColor(R.styleable.CustomSeekBar_divider_color_seekbar, ResUtil.Companion.getColor(com.oblebex.rider.R.color.white));
            intervalCount = array.getInt(R.styleable.CustomSeekBar_divider_count_seekbar, 0);
            min = array.getInt(R.styleable.CustomSeekBar_min, 0);
            max = array.getInt(R.styleable.CustomSeekBar_max, 100);
            progress = array.getFloat(R.styleable.CustomSeekBar_progress, 50);
            array.recycle();
        }

        trackHeight = ScreenUtil.INSTANCE.dp2px(getContext(), 5);
        thumbRadius = ScreenUtil.INSTANCE.dp2px(getContext(), 10);
        thumbHalfWidth = ScreenUtil.INSTANCE.dp2px(getContext(), 14);
        thumbBitmap = BitmapFactory.decodeResource(getContext().getResources(), com.oblebex.rider.R.drawable.icon_thumb);
        thumbRect = new Rect();
        touchSlop = ScreenUtil.INSTANCE.dp2px(getContext(), 12);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float left = thumbHalfWidth;
        float right = viewWidth - thumbHalfWidth;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(left, viewHeight / 2 - trackHeight / 2, right, viewHeight / 2 + trackHeight / 2, trackHeight / 2, trackHeight / 2, paint);
        paint.setColor(trackColor);

        // Maps progress onto the track. With viewWidth 300 and thumbHalfWidth 42, the track spans
        // 42 to 258, so progress 50 in 0..100 puts the thumb at 50 × 216 / 100 + 42 = 150.
        float thumbX = ((progress - min) * (right - left) / (max - min))
                + thumbHalfWidth;
        canvas.drawRoundRect(left, viewHeight / 2 - trackHeight / 2, thumbX, viewHeight / 2 + trackHeight / 2, trackHeight / 2, trackHeight / 2, paint);

        // Each bar is 4 px wide and ends at its step mark; three dividers on that 216 px track
        // give marks at 96, 150 and 204.
        float step = (right - left) / (intervalCount + 1);
        paint.setColor(dividerColor);
        for (int index = 0; index < intervalCount; index++) {
            canvas.drawRect(left + step * (index + 1) - 4, 0, left + step * (index + 1), viewHeight + 4, paint);
        }

        this.thumbX = thumbX;
        paint.setColor(trackColor);
        thumbRect.setEmpty();

        float radius;
        if (dragging) {
            radius = thumbHalfWidth;
        } else {
            radius = thumbRadius;
        }

        thumbRect.set((int) (thumbX - radius), (int) (viewHeight / 2 - radius), (int) (thumbX + radius), (int) (viewHeight / 2 + radius));
        canvas.drawBitmap(thumbBitmap, null, thumbRect, paint);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parent views from intercepting the gesture; this is released again on up
                // or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                final int x = (int) event.getX();

                lastTouchX = x;

                // Only start dragging when the touch is near the thumb
                if (x >= thumbX + 60 || x < thumbX - 60) {
                    // A press 60 px or more from the last drawn thumb centre falls through to
                    // super.onTouchEvent instead of starting a drag.
                    break;
                }

                dragging = true;
                dragOffset = event.getX() - thumbX;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    final int currentX = (int) event.getX();
                    float newX = currentX - dragOffset;

                    // Clamping newX to the track keeps progress within min..max, so no separate
                    // check is needed.
                    if (newX < thumbHalfWidth) {
                        newX = thumbHalfWidth;
                    }

                    if (newX > viewWidth - thumbHalfWidth) {
                        newX = viewWidth - thumbHalfWidth;
                    }

                    // Inverse of the mapping in draw: on the 300 px example, newX 204 gives (204 -
                    // 42) × 100 / 216 = 75.
                    progress = min + (newX - thumbHalfWidth) * (max - min) / (viewWidth - thumbHalfWidth * 2);
                    invalidate();

                    if (progressListener != null) {
                        // The listener gets the rounded value, so 74.6 reports 75 while progress
                        // keeps the fraction.
                        progressListener.onProgressChanged(this, Math.round(progress), true);
                    }

                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Clearing dragging and redrawing shrinks the thumb back to thumbRadius.
                dragging = false;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                dragging = false;
                invalidate();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Changes the number of divider bars and requests a redraw.
     */
    public void setIntervalCount(int intervalCount) {
        this.intervalCount = intervalCount;
        postInvalidate();
    }

    /**
     * Clamps to min..max and notifies the listener with fromUser false before requesting a redraw;
     * with max 100, setProgress(130) stores and reports 100.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (this.progress > max) {
            this.progress = max;
        }
        if (this.progress < min) {
            this.progress = min;
        }

        if (progressListener != null) {
            progressListener.onProgressChanged(this, Math.round(this.progress), false);
        }

        postInvalidate();
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface ProgressListener {
        void onProgressChanged(CustomSeekBar view, int progress, boolean fromUser);
    }
}
