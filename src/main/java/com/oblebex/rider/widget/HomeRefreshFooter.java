package com.oblebex.rider.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.oblebex.rider.R;
import com.scwang.smart.refresh.classics.ClassicsAbstract;

import r2.c_2;
import r2.f_2;

import s2.b;

/**
 * Load-more footer. It spins the loading image while loading and shows the name text only when
 * there is no more data.
 */
public class HomeRefreshFooter extends ClassicsAbstract<HomeRefreshFooter> implements c_2 {

    public ObjectAnimator rotateAnimator;
    public boolean noMoreData = false;

    public HomeRefreshFooter(Context context) {
        this(context, null);
    }

    public HomeRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.footer_home_refresh, this);
        d = findViewById(R.id.tvName);
        e = findViewById(R.id.ivArrow);
        f = findViewById(R.id.ivLoading);
    }

    @Override
    public boolean b(boolean noMoreData) {
        // Visibility changes only when the flag actually flips. The method always returns true.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                ((TextView)this.d).setVisibility(VISIBLE);
            }else {
                ((TextView)this.d).setVisibility(GONE);
            }
        }
        return true;
    }

    @Override
    public int e(f_2 refreshLayout, boolean success) {
        // Loading has ended, whether or not it succeeded, so the spinner is stopped and hidden.
        stopRotation();
        return 0;
    }

    public final void startRotation() {
        f.setVisibility(VISIBLE);
        // The animator is built once and then reused. Each start begins a new turn from 0.
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }else {
            rotateAnimator = ObjectAnimator.ofFloat(f, "rotation", 0, 360);
            // One turn per second at constant speed, repeating until stopRotation.
            rotateAnimator.setDuration(1000);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        }
    }

    public final void stopRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        f.setVisibility(GONE);
    }

    @Override
    public void a(f_2 refreshLayout, int height, int maxDragHeight) {
        startRotation();
    }
    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int ... colors) {
        // Colors are only applied for this spinner style
        if (b_3 == b.f) {
            super.setPrimaryColors(colors);
        }
    }
}
