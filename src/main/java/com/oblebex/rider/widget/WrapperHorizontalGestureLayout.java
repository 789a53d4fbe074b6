/*
 * Frame layout that picks a dominant axis for each touch gesture and then either takes the gesture
 * itself or keeps its ancestors from taking it. The first MOVE whose horizontal and vertical
 * offsets differ in size sets lockedAxis. When the vertical offset is larger, this layout
 * intercepts; otherwise it asks its parent not to intercept and leaves the events to its children.
 * Both dispatchTouchEvent and onInterceptTouchEvent clear the lock on UP or CANCEL.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WrapperHorizontalGestureLayout extends FrameLayout {

    private final int EVENT_UNKNOWN = -1;
    private final int EVENT_HORIZONTAL = 1;
    private final int EVENT_OTHER = 2;

    /**
     * Holds EVENT_UNKNOWN until a MOVE decides the axis, then EVENT_HORIZONTAL or EVENT_OTHER
     * until UP or CANCEL.
     */
    public int lockedAxis = EVENT_UNKNOWN;
    public float startX;
    public float startY;

    public WrapperHorizontalGestureLayout(@NonNull Context context) {
        this(context, null);
    }

    public WrapperHorizontalGestureLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapperHorizontalGestureLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // This reset is needed because once onInterceptTouchEvent returns true, the framework
        // sends the rest of the gesture straight to this view and stops calling it, so its UP
        // branch would not run.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            lockedAxis = EVENT_UNKNOWN;
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Casting to int drops the fraction, e.g. 100.8 becomes 100, so sub-pixel movement
                // does not count.
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVEs measure until one axis dominates; the lock holds until UP or CANCEL.
                if (lockedAxis != EVENT_UNKNOWN) {
                    return lockedAxis == EVENT_HORIZONTAL;
                }

                float moveX = (int) ev.getX();
                float moveY = (int) ev.getY();

                float differentX = moveX - startX;
                float differentY = moveY - startY;

                // Returning before startX and startY change keeps the old reference point, so the
                // next MOVE is measured from it again.
                if (Math.abs(differentX) == Math.abs(differentY)) {
                    return false;
                }

                startX = moveX;
                startY = moveY;

                // True when vertical displacement is strictly larger, which locks EVENT_HORIZONTAL
                // and intercepts. A tie such as dx=0, dy=0 leaves the axis undecided until a later move.
                var isX = Math.abs(differentX) < Math.abs(differentY);
                lockedAxis = isX ? EVENT_HORIZONTAL : EVENT_OTHER;

                if (!isX) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                // E.g. DOWN at (100,100) and MOVE at (103,110) give dx 3 and dy 10, so this
                // returns true and the rest of the gesture goes to this layout.
                return isX;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                lockedAxis = EVENT_UNKNOWN;
                break;
        }
        return false;
    }
}
