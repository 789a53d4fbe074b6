/*
 * Builds an endless spin for a sync icon: one full 0 to 360 degree turn every 800 ms at constant
 * speed. The caller starts and cancels it.
 */
package com.oblebex.rider.usecase

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

/**
 * 同步应用动画
 */
class CreateSyncAppAnimatorUseCase {
    /**
     * 创建同步按钮的旋转动画
     */
    operator fun invoke(view: ImageView): ObjectAnimator =
        ObjectAnimator
            .ofFloat(view, "rotation", 0f, 360f).apply {
                duration = 800
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
}
