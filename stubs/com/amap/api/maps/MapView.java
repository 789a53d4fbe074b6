/*
 * Stand-in for the China map SDK's map view (not served here): a FrameLayout that draws its map
 * (camera, markers, lines, areas; no map tiles) and answers touch: drag scrolls and pinch zooms
 * when the UiSettings allow it, and a tap offers itself to the marker under it.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Draws its map through its own AMap and turns touches into camera changes: each event goes first
 * to the map and the pinch detector, a one-finger drag scrolls once it passes the touch slop while
 * scroll gestures are on, and a lift without movement is offered to the map as a tap, falling back
 * to performClick. The lifecycle calls only set the resumed and destroyed flags.
 */
public class MapView extends FrameLayout {
    private final AMap map;
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        map = new AMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (!map.getUiSettings().isZoomGesturesEnabled()) {
                            return false;
                        }
                        moved = true;
                        map.zoomBy(detector.getScaleFactor());
                        return true;
                    }
                });
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
    }

    public boolean isResumed() {
        return resumed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas, getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.dispatchTouch(event);
        scaleDetector.onTouchEvent(event);
        UiSettings ui = map.getUiSettings();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    float x = event.getX();
                    float y = event.getY();
                    if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                        moved = ui.isScrollGesturesEnabled();
                    }
                    if (moved && ui.isScrollGesturesEnabled()) {
                        map.scrollByPixels(lastX - x, lastY - y);
                    }
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    map.gestureFinished();
                } else if (!map.tapAt(event.getX(), event.getY(), getWidth(), getHeight())) {
                    performClick();
                }
                moved = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    map.gestureFinished();
                }
                moved = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
