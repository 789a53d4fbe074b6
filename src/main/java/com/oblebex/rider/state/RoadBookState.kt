/*
 * Base for the road book editing states. Each state reads the activity, binding, view model,
 * waypoint list and record manager through the shared state manager. Subclasses supply their id,
 * enter and exit hooks, and show and hide steps for the location and direction loading indicators.
 * Undo and redo hand off to the record manager and return whether a step was taken. Two helpers
 * slide a view in or out by its own height while fading it.
 */
package com.oblebex.rider.state

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.oblebex.rider.databinding.ActivityRoadBookBinding
import com.oblebex.rider.entity.DirectionInfo
import com.oblebex.rider.entity.WayPointInfo
import com.oblebex.rider.model.RoadBookViewModel
import com.oblebex.rider.ui.activity.RoadBookActivity
import com.oblebex.rider.utils.IRecordManager

abstract class RoadBookState(val roadBookStateManager: RoadBookStateManager) {
    /**
     * These are getters, not stored copies, so each access reads the manager's current object.
     */
    val activity: RoadBookActivity get() = roadBookStateManager.activity
    val mBinding: ActivityRoadBookBinding get() = roadBookStateManager.mBinding
    val viewModel: RoadBookViewModel get() = roadBookStateManager.viewModel
    val dataList: List<WayPointInfo> get() = roadBookStateManager.dataList
    val recordManager: IRecordManager<List<WayPointInfo>> get() = roadBookStateManager.recordManager

    abstract val stateId: Int
    abstract fun onEnter()
    abstract fun onExit()
    abstract fun showLocationLoading()
    abstract fun hideLocationLoading(tipMsg: String)
    abstract fun showDirectionLoading()
    abstract fun hideDirectionLoading(direction: DirectionInfo?)

    open fun undo(): Boolean{
        return recordManager.undo()
    }
    open fun redo(): Boolean{
        return recordManager.redo()
    }

    fun showViewWithAnimation(view: View, duration: Long = 300) {
        // The view is made visible first so the animation can be seen. It starts one height below
        // its resting place: a 200 px tall view moves from translationY 200 to 0.
        view.visibility = View.VISIBLE
        // A view that has not been laid out has height 0, so only the fade runs.
        val translationY = ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0f)
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        AnimatorSet().apply {
            playTogether(translationY, alpha)
            interpolator = DecelerateInterpolator()
            this.duration = duration
            start()
        }
    }


    fun hideViewWithAnimation(view: View, duration: Long = 300) {
        // This mirrors the show animation, moving the view down by its height while fading it to 0
        // alpha.
        val translationY = ObjectAnimator.ofFloat(view, "translationY", 0f, view.height.toFloat())
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        AnimatorSet().apply {
            playTogether(translationY, alpha)
            interpolator = DecelerateInterpolator()
            this.duration = duration
            start()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                // GONE is set only when the animation ends, not on cancel, so a cancelled hide
                // keeps the view's current visibility.
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }
    }
}
