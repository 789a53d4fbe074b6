/*
 * Load-more footer for a SmartRefreshLayout list that shows a spinning progress image while
 * loading, and a title text once there is no more data. The constructor inflates its own layout
 * and binds the base class's title, arrow and progress views. onStartAnimator starts the spin, and
 * onFinish stops the spin and hides the image.
 */
package com.oblebex.rider.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;

import com.oblebex.rider.R;
import com.scwang.smart.refresh.classics.ClassicsAbstract;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class HomeRefreshFooter extends ClassicsAbstract<HomeRefreshFooter> implements RefreshFooter {

    public ObjectAnimator rotateAnimator;
    public boolean noMoreData = false;

    public HomeRefreshFooter(Context context) {
        this(context, null);
    }

    public HomeRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.footer_home_refresh, this);
        mTitleText = findViewById(R.id.tvName);
        mArrowView = findViewById(R.id.ivArrow);
        mProgressView = findViewById(R.id.ivLoading);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Visibility is only changed when the flag changes, so the title keeps its layout
        // visibility until the first change. true is returned whether or not anything changed.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                this.mTitleText.setVisibility(VISIBLE);
            }else {
                this.mTitleText.setVisibility(GONE);
            }
        }
        return true;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        stopRotation();
        return 0;
    }

    public final void startRotation() {
        mProgressView.setVisibility(VISIBLE);
        // The animator is built once and reused on later calls. It gives one full turn per second,
        // at constant speed, repeating until cancelled.
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }else {
            rotateAnimator = ObjectAnimator.ofFloat(mProgressView, "rotation", 0, 360);
            rotateAnimator.setDuration(1000);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        }
    }

    public final void stopRotation() {
        // The animator is null if startRotation has never run; in that case only the image is
        // hidden.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        mProgressView.setVisibility(GONE);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        startRotation();
    }
    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int ... colors) {
        // Colors are only applied for this spinner style
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }
}
