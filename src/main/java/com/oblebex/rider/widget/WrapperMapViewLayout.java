/*
 * Rounded LinearLayout that, once a ScrollView is set, stops that ScrollView from intercepting
 * touches for the whole gesture over this view, so the children get drags in every direction.
 * Without a ScrollView it intercepts as a LinearLayout normally would.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WrapperMapViewLayout extends RoundLinearLayout {

    public ScrollView scrollView;

    public WrapperMapViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public WrapperMapViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapperMapViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView == null) {
            return super.onInterceptTouchEvent(ev);
        }

        // Only ACTION_UP lets the ScrollView intercept again; every other action, DOWN and MOVE
        // included, renews the block.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming every event that reaches this layout, including a DOWN that no child took,
        // keeps the later events of that gesture routed here.
        return true;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
