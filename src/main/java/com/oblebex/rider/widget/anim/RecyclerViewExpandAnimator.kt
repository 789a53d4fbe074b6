/*
 * Reveals the middle rows of a RecyclerView one after another, each sliding down from 20 dp above
 * while fading in; the first and last rows are left as they are. startAnimation hides the middle
 * rows, builds one stage per row with animateFadeInMove and chains the stages sequentially. When
 * the set ends, it resets alpha and translation on every laid-out row and then invokes
 * onAnimationComplete.
 */
package com.oblebex.rider.widget.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.utils.ScreenUtil

class RecyclerViewExpandAnimator(
    private val recyclerView: RecyclerView,
    private val adapter: RecyclerView.Adapter<*>
) {
    companion object {
        /**
         * This is a short per-row duration; for five items the three middle stages take 3 × 50 =
         * 150 ms.
         */
        const val ANIMATION_DURATION_MS = 50L
    }

    var onAnimationComplete: (() -> Unit)? = null

    fun startAnimation() {
        val itemCount = adapter.itemCount
        if (itemCount < 2) return

        val animators = mutableListOf<Animator>()

        // 中间的 view 先设为透明
        for (i in 1 until itemCount - 1) {
            val view = recyclerView.findViewHolderForAdapterPosition(i)?.itemView
            view?.alpha = 0f
        }

        // 中间的移动
        for (i in 1 until itemCount - 1) {
            val view = recyclerView.findViewHolderForAdapterPosition(i)?.itemView
            animators.add(animateFadeInMove(view, i, ANIMATION_DURATION_MS))
        }

        // 串联所有阶段
        val finalSet = AnimatorSet()
        // With two items the list is empty, so the set has no stages.
        finalSet.playSequentially(animators)
        finalSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                 // 动画结束后重置所有属性
                 val size = adapter.itemCount
                 for (i in 0 until size) {
                     val view = recyclerView.findViewHolderForAdapterPosition(i)?.itemView
                     resetViewProperties(view)
                 }
                 onAnimationComplete?.invoke()
            }
        })
        finalSet.start()
    }

    /**
     * 重置View的属性
     */
    private fun resetViewProperties(view: View?) {
        if (view != null) {
            view.alpha = 1f
            view.translationY = 0f
        }
    }
    /**
     * 淡入移动动画
     */
    private fun animateFadeInMove(view: View?, position: Int, duration: Long): Animator {
        // Unlike the placeholders in the other animators, this one has zero duration, so a row
        // without a view holder takes no time in the sequence.
        if (view == null) return ValueAnimator.ofFloat(0f, 1f).setDuration(0)
        val translationY = ObjectAnimator.ofFloat(view, "translationY", -ScreenUtil.dp2FloatPx(ContextProvider.applicationContext,20f), 0f)
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(translationY, alpha)
        // Applies the 50 ms to both the translation and the alpha animator.
        animatorSet.duration = duration
        return animatorSet
    }
}
