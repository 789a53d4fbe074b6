/*
 * Fades out all middle rows of a RecyclerView at once, while the first and last rows are left
 * untouched. It then restores alpha and translation on every laid-out row and invokes
 * onAnimationComplete. startAnimation builds a single parallel fade-out stage from animateFadeOut
 * and wraps it in a sequential set, so the whole run lasts ANIMATION_DURATION_MS.
 */
package com.oblebex.rider.widget.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表收起动画管理类
 * 实现列表的收起动画，与RecyclerViewExpandAnimator反向操作
 */
class RecyclerViewCollapseAnimator(
    private val recyclerView: RecyclerView,
    private val adapter: RecyclerView.Adapter<*>
) {
    companion object {
        const val ANIMATION_DURATION_MS = 200L
    }

    var onAnimationComplete: (() -> Unit)? = null

    /**
     * 开始收起动画
     */
    fun startAnimation() {
        val itemCount = adapter.itemCount
        // With fewer than two items there is no animation and no callback.
        if (itemCount < 2) return

        val animators = mutableListOf<Animator>()

        // 所有中间项同时渐隐消失
        val disappearAnimators = mutableListOf<Animator>()
        // With exactly two items this range is empty, so the parallel set has no children.
        for (i in 1 until itemCount - 1) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
            disappearAnimators.add(animateFadeOut(viewHolder?.itemView, ANIMATION_DURATION_MS))
        }
        val fadeOutSet = AnimatorSet()
        fadeOutSet.playTogether(disappearAnimators)
        animators.add(fadeOutSet)

        // 串联动画
        val finalSet = AnimatorSet()
        finalSet.playSequentially(animators)
        finalSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // 重置所有属性
                for (i in 0 until adapter.itemCount) {
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
                    resetViewProperties(viewHolder?.itemView)
                }
                onAnimationComplete?.invoke()
            }
        })
        finalSet.start()
    }

    /**
     * 重置View属性
     */
    private fun resetViewProperties(view: View?) {
        if (view != null) {
            view.alpha = 1f
            view.translationY = 0f
        }
    }

    /**
     * 淡出动画
     */
    private fun animateFadeOut(view: View?, duration: Long): Animator {
        // This placeholder for rows without a view holder keeps the stage's duration the same as
        // for real views.
        if (view == null) return ValueAnimator.ofFloat(0f, 1f).setDuration(duration)
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        alpha.duration = duration
        return alpha
    }
}
