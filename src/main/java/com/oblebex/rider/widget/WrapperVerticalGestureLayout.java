/*
 * Frame layout that locks each touch gesture to one axis and takes the gesture only when it is
 * mainly horizontal. The first MOVE whose horizontal and vertical offsets differ in size sets
 * lockedAxis. A larger horizontal offset makes this layout intercept; a larger vertical offset
 * asks the parent not to intercept, so the children keep the gesture. Both dispatchTouchEvent and
 * onInterceptTouchEvent clear the lock on UP or CANCEL.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WrapperVerticalGestureLayout extends FrameLayout {

    private final int EVENT_UNKNOWN = -1;
    private final int EVENT_HORIZONTAL = 1;
    private final int EVENT_OTHER = 2;

    /**
     * EVENT_UNKNOWN between gestures; EVENT_HORIZONTAL or EVENT_OTHER from the deciding MOVE until
     * UP or CANCEL.
     */
    public int lockedAxis = EVENT_UNKNOWN;
    public float startX;
    public float startY;

    public WrapperVerticalGestureLayout(@NonNull Context context) {
        this(context, null);
    }

    public WrapperVerticalGestureLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapperVerticalGestureLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Clearing here covers gestures this layout has intercepted, because the framework no
        // longer calls onInterceptTouchEvent for them and so its UP case never sees the end.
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
                // The int cast truncates, e.g. 240.6 is stored as 240.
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

                // Equal offsets decide nothing and leave the reference point unchanged for the
                // next MOVE.
                if (Math.abs(differentX) == Math.abs(differentY)) {
                    return false;
                }

                startX = moveX;
                startY = moveY;

                // 水平位移大于垂直位移时拦截
                var isY = Math.abs(differentY) < Math.abs(differentX);
                // A tie, e.g. a first move of dx=0, dy=0, locks nothing and waits for a later
                // move.
                lockedAxis = isY ? EVENT_HORIZONTAL : EVENT_OTHER;

                if (!isY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                // E.g. DOWN at (100,100) and MOVE at (112,104) give dx 12 and dy 4, so this
                // returns true; a MOVE to (103,115) instead returns false and blocks the parent.
                return isY;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                lockedAxis = EVENT_UNKNOWN;
                break;
        }
        return false;
    }
}
