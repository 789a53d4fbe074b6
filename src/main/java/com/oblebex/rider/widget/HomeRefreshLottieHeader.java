/*
 * Pull-to-refresh header that fades in a circular background and plays a one-shot Lottie animation
 * while the user pulls, then loops a second animation while refreshing. onStateChanged records the
 * current state and resets or switches the animation. onMoving reacts to drag progress only in the
 * pull state. onFinish hides everything and reloads the pull animation for the next cycle. The
 * views come from inflateView, which the single constructor calls.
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

public class HomeRefreshLottieHeader extends LinearLayout implements RefreshHeader {

    public View circleBackground;

    public LottieAnimationView lottieView;
    public RefreshState state;

    public HomeRefreshLottieHeader(Context context) {
        super(context);
        inflateView(context);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging,
                  float percent,
                  int offset,
                  int height,
                  int maxDragHeight) {
        // Fading applies only while pulling. In other states the views keep the alphas set in onStateChanged.
        if (state != RefreshState.PullDownToRefresh) return;
        // The background fades in 1.5 times faster than the drag: percent 0.4 gives alpha 0.6, and
        // the alpha is full from percent 2/3 on.
        float alpha = percent * 1.5f;
        if (alpha > 1.0) alpha = 1.0f;
        circleBackground.setAlpha(alpha);

        // The Lottie view has no gradual fade. Only once percent reaches 1/1.2, about 0.83, is it
        // made fully visible and the pull animation played; the alpha check limits that to once
        // per pull.
        float lottieAlpha = percent * 1.2f;
        if (lottieAlpha > 1.0) lottieAlpha = 1.0f;
        if (lottieAlpha == 1.0f && lottieView.getAlpha() != 1.0f) {
            lottieView.setAlpha(lottieAlpha);
            lottieView.playAnimation();
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Resets to the same setup that entering PullDownToRefresh creates, so a finished refresh
        // leaves the header blank.
        lottieView.clearAnimation();
        lottieView.setAnimation("refresh_one.json");
        lottieView.loop(false);
        lottieView.cancelAnimation();
        circleBackground.setAlpha(0.0f);
        lottieView.setAlpha(0.0f);
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The state is stored first so that onMoving can tell which state drag events arrive in.
        state = newState;
        if (newState == RefreshState.PullDownToRefresh) {
            circleBackground.setAlpha(0.0f);
            lottieView.setAlpha(0.0f);
            lottieView.setAnimation("refresh_one.json");
            lottieView.loop(false);
            lottieView.cancelAnimation();
        }else if (newState == RefreshState.Refreshing) {
            circleBackground.setAlpha(1.0f);
            lottieView.setAlpha(1.0f);
            lottieView.cancelAnimation();
            lottieView.loop(true);
            lottieView.setAnimation("refresh_two.json");
            lottieView.playAnimation();
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate: the header moves together with the pulled content.
        return SpinnerStyle.Translate;
    }

    public final void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this attaches the layout to the header itself, so view is this and the
        // lookups search the inflated children.
        View view = inflater.inflate(R.layout.home_refresh_lottie_header, this);
        circleBackground = view.findViewById(R.id.img_circle_bg);
        lottieView = view.findViewById(R.id.loading_lottie);
    }

}
