/*
 * Pull-to-refresh header for the SmartRefreshLayout library that shows a circle background and a
 * Lottie animation. onStateChanged records the layout's state and swaps animations: entering
 * PullDownToRefresh hides both views and loads the one-shot first animation, and entering
 * Refreshing shows both and loops the second. While the state is PullDownToRefresh, onMoving fades
 * the circle in with drag progress and starts the first animation once the drag is far enough.
 * onFinish returns both views to the hidden first-animation setup; the remaining callbacks leave
 * the views alone.
 */
package com.oblebex.rider.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.oblebex.rider.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class RefreshLottieHeader extends LinearLayout implements RefreshHeader {

    public View circleBgView;

    public LottieAnimationView loadingLottie;

    /**
     * Last state passed to onStateChanged, and null before the first one; onMoving reads it so
     * that it acts only during the pull-down phase.
     */
    public RefreshState state;

    public RefreshLottieHeader(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout as children and returns this, so v and
        // this are the same view for the two lookups.
        View v = inflater.inflate(R.layout.refresh_lottie_header, this);
        circleBgView = v.findViewById(R.id.img_circle_bg);
        loadingLottie = v.findViewById(R.id.loading_lottie);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        state = newState;
        // Starting a pull resets both views to invisible with the first animation, so onMoving can fade
        // them in from zero.
        if (newState == RefreshState.PullDownToRefresh) {
            circleBgView.setAlpha(0);
            loadingLottie.setAlpha(0);
            loadingLottie.setAnimation("refresh_one.json");
            loadingLottie.loop(false);
            loadingLottie.cancelAnimation();
        } else if (newState == RefreshState.Refreshing) {
            circleBgView.setAlpha(1);
            loadingLottie.setAlpha(1);
            loadingLottie.cancelAnimation();
            loadingLottie.loop(true);
            loadingLottie.setAnimation("refresh_two.json");
            loadingLottie.playAnimation();
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        loadingLottie.clearAnimation();
        loadingLottie.setAnimation("refresh_one.json");
        loadingLottie.loop(false);
        loadingLottie.cancelAnimation();
        circleBgView.setAlpha(0);
        loadingLottie.setAlpha(0);
        // The returned 0 is the finish delay in milliseconds reported to the refresh layout.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style moves the header together with the pulled content.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        if (state == RefreshState.PullDownToRefresh) {
            // Circle alpha grows 1.5 times faster than drag progress and is capped at 1, e.g.
            // percent 0.4 gives 0.6 and percent 0.7 gives 1.
            float percent2 = percent * 1.5f;
            if (percent2 > 1f) percent2 = 1f;
            circleBgView.setAlpha(percent2);
            percent = percent * (1 + 0.2f);
            if (percent > 1f) percent = 1f;
            // The Lottie view jumps straight to full alpha once the scaled progress reaches 1,
            // i.e. percent of about 0.834 (1/1.2) or more; the alpha check makes playAnimation run
            // once per pull, since later moves see alpha already at 1.
            if (percent == 1f && loadingLottie.getAlpha() != 1f) {
                loadingLottie.setAlpha(percent);
                loadingLottie.playAnimation();
            }
        }
    }

}
