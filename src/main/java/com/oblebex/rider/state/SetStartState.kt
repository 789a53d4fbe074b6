/*
 * Drives the road-book screen while the user picks a start point: entering shows the start panel
 * and hides the save/resize control, and leaving hides the panel. Location loading spins an icon
 * on tvGetLocation with a ValueAnimator and disables the set-start button until
 * hideLocationLoading shows the resolved location text. Tapping set start, or a successful redo,
 * applies the start point and switches the manager to SET_END.
 */
package com.oblebex.rider.state

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.RotateDrawable
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.oblebex.rider.R
import com.oblebex.rider.entity.DirectionInfo
import com.oblebex.rider.entity.WayPointInfo
import com.oblebex.rider.extensions.debounce

class SetStartState(roadBookStateManager: RoadBookStateManager) :
    RoadBookState(roadBookStateManager) {

    override var stateId: Int = RookBookStateId.SET_START.ordinal

    /**
     * The running spinner animator, kept so a new spinner or hideLocationLoading can cancel it;
     * null when no spinner runs.
     */
    private var mLoadingAnimator: ValueAnimator? = null

    init {
        // The steps run in sequence: the activity takes the start point, the state moves to
        // SET_END, then the manager adds a data record.
        mBinding.llBottomStart.tvSetStart.setOnClickListener(debounce(500L) {
            activity.onSetStartClick()
            roadBookStateManager.changeState(RookBookStateId.SET_END.ordinal)
            roadBookStateManager.addDataRecord()
        })
    }

    override fun onEnter() {
        activity.showSaveResize(false)
        mBinding.llBottomStart.root.isVisible = true
    }

    override fun onExit() {
        mBinding.llBottomStart.root.isGone = true
    }

    override fun showLocationLoading() {
        rotateDrawableStartWithXML(mBinding.llBottomStart.tvGetLocation)
        mBinding.llBottomStart.apply {
            tvGetLocation.isVisible = true
            tvNewLocation.isGone = true
            tvSetStart.isEnabled = false
        }
    }

    override fun hideLocationLoading(location: String) {
        mLoadingAnimator?.cancel()
        mLoadingAnimator = null
        mBinding.llBottomStart.apply {
            tvGetLocation.isGone = true
            tvNewLocation.text = location
            tvNewLocation.isVisible = true
            tvSetStart.isEnabled = true
        }
    }

    /**
     * This state has no direction UI, so both direction hooks do nothing.
     */
    override fun showDirectionLoading() {
    }

    override fun hideDirectionLoading(info: DirectionInfo?) {
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun rotateDrawableStartWithXML(imageView: TextView) {
        // RotateDrawable maps level 0 to 10000 onto its angle range, so animating the level from 0
        // to 10000 over 1000 ms with a linear interpolator gives one full sweep per second,
        // repeated until cancelled.
        val mRotateDrawable = imageView.context.getDrawable(R.drawable.loading_get_location) as RotateDrawable
        imageView.setCompoundDrawablesRelativeWithIntrinsicBounds(mRotateDrawable, null, null, null)
        // Cancelling first keeps two animators from driving the same drawable when loading is
        // shown twice.
        mLoadingAnimator?.cancel()
        val animator = ValueAnimator.ofInt(0, 10000)
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            mRotateDrawable.level = value
        }
        animator.start()
        mLoadingAnimator = animator
    }

    override fun redo(): Boolean {
        // Only when the base redo returns true is the first entry of curRecord, cast to
        // WayPointInfo, applied again as the start before moving to SET_END and refreshing the
        // record buttons.
        return super.redo().apply {
            if (this) {
                activity.onSetStartClick(recordManager.curRecord.first() as WayPointInfo)
                roadBookStateManager.changeState(RookBookStateId.SET_END.ordinal)
                roadBookStateManager.refreshRecordBtn()
            }
        }
    }


}
