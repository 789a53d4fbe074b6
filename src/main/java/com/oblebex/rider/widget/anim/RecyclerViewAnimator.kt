/*
 * Plays a staged entry sequence over the laid-out rows of a RecyclerView. The first row fades in,
 * then each middle row in turn slides down into place while fading in, then the last row fades in,
 * and finally all middle rows fade out together. startAnimation builds one Animator per stage
 * through the private builders and chains them in a single sequential AnimatorSet, so each stage
 * lasts ANIMATION_DURATION_MS. When the set ends, every laid-out row gets its alpha and
 * translation restored and onAnimationComplete fires.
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

class RecyclerViewAnimator(
    private val recyclerView: RecyclerView,
    private val adapter: RecyclerView.Adapter<*>
) {
    companion object {
        const val ANIMATION_DURATION_MS = 200L
    }
    
    /**
     * Invoked once after the final reset; it is never called if startAnimation returns early,
     * because no set is started.
     */
    var onAnimationComplete: (() -> Unit)? = null

    fun startAnimation() {
        val itemCount = adapter.itemCount
        // With fewer than two items nothing starts and onAnimationComplete is not invoked.
        if (itemCount < 2) return
        
        val animators = mutableListOf<Animator>()
        
        // 初始化所有 view 透明
        for (i in 0 until itemCount) {
            // Rows that are not laid out have no view holder and are skipped here; their stages
            // still take time, because the builders return placeholders for them.
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
            val itemView = viewHolder?.itemView
            itemView?.alpha = 0f
        }

        // 1. 第1个淡入
        val view0 = recyclerView.findViewHolderForAdapterPosition(0)?.itemView
        animators.add(animateFadeIn(view0, ANIMATION_DURATION_MS))

        // With two items there are no middle rows, so the sequence is two fades in a row, 400 ms
        // in total.
        if (itemCount == 2) {
            val view1 = recyclerView.findViewHolderForAdapterPosition(1)?.itemView
            animators.add(animateFadeIn(view1, ANIMATION_DURATION_MS))
        } else {
            // 2. 中间的逐个淡入移动
            for (i in 1 until itemCount - 1) {
                val view = recyclerView.findViewHolderForAdapterPosition(i)?.itemView
                // Each middle row gets its own stage, so the rows appear one after another; for
                // four items the stages are fade 0, move 1, move 2, fade 3, then the fade-out
                // group, 5 × 200 = 1000 ms.
                animators.add(animateFadeInMove(view, i, ANIMATION_DURATION_MS))
            }

            // 3. 最后一个淡入
            val lastIndex = itemCount - 1
            val viewLast = recyclerView.findViewHolderForAdapterPosition(lastIndex)?.itemView
            animators.add(animateFadeIn(viewLast, ANIMATION_DURATION_MS))

            // 4. 中间的同时消失
            val disappearSet = mutableListOf<Animator>()
            for (i in 1 until lastIndex) {
                val view = recyclerView.findViewHolderForAdapterPosition(i)?.itemView
                disappearSet.add(animateFadeOut(view, ANIMATION_DURATION_MS))
            }
            
            // 将消失动画作为一组并行动画添加
            val moveAndDisappear = AnimatorSet()
            // playTogether merges all middle fade-outs into a single stage of the sequence.
            moveAndDisappear.playTogether(disappearSet)
            animators.add(moveAndDisappear)
        }

        // 串联所有阶段
        val finalSet = AnimatorSet()
        finalSet.playSequentially(animators)
        finalSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                 // 动画结束后重置所有属性
                 val size = adapter.itemCount
                 // The item count is read again at end time, and alpha goes back to 1, so middle
                 // rows that faded out become visible again.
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
     * 淡入动画
     */
    private fun animateFadeIn(view: View?, duration: Long): Animator {
        // A view-less ValueAnimator with the same duration keeps this stage's slot in the
        // sequence, so later stages start on the same schedule.
        if (view == null) return ValueAnimator.ofFloat(0f, 1f).setDuration(duration)
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        alpha.duration = duration
        return alpha
    }

    /**
     * 淡入移动动画
     */
    private fun animateFadeInMove(view: View?, position: Int, duration: Long): Animator {
        if (view == null) return ValueAnimator.ofFloat(0f, 1f).setDuration(duration)
        // The row starts 20 dp above its resting position, converted to pixels, and settles at 0.
        val translationY = ObjectAnimator.ofFloat(view, "translationY", -ScreenUtil.dp2FloatPx(ContextProvider.applicationContext,20f), 0f)
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(translationY, alpha)
        // Setting the set's duration applies it to both the translation and the alpha animator.
        animatorSet.duration = duration
        return animatorSet
    }

    /**
     * 淡出动画
     */
    private fun animateFadeOut(view: View?, duration: Long): Animator {
        if (view == null) return ValueAnimator.ofFloat(0f, 1f).setDuration(duration)
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        alpha.duration = duration
        return alpha
    }
}
