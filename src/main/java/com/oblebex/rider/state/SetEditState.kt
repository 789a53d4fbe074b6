/*
 * Shows the bottom edit panel while one waypoint is being changed. Confirm asks the activity to
 * replace the point, and cancel leaves edit mode. Both ways out go through exitEditMode, which
 * calls hideEditMode and then returns to the state recorded in previousIndex, or to SET_START when
 * that index is negative. A non-null result from a route request ends editing with isCancelEdit
 * false, and a null result keeps the panel open. locationAnimator holds the running spinner while
 * the location is fetched.
 */
package com.oblebex.rider.state

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.RotateDrawable
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.oblebex.rider.R
import com.oblebex.rider.entity.DirectionInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.LogHelper

// 编辑状态，可以展示用户当前编辑的waypoint的信息

class SetEditState(roadBookStateManager: RoadBookStateManager) :
    RoadBookState(roadBookStateManager) {
    companion object {
        private const val TAG = "SetEditState"
    }

    override val stateId: Int = RookBookStateId.SET_EDIT.ordinal

    private var locationAnimator: ValueAnimator? = null

    init {
        mBinding.llBottomEdit.ivCancel.setOnClickListener(debounce(500L) {
            // true tells hideEditMode that the edit was abandoned rather than applied.
            exitEditMode(true)
        })

        mBinding.llBottomEdit.tvConfirm.setOnClickListener(debounce(500L) {
            // The confirm label serves as the loading flag; while it equals getting_location,
            // replacePoint is not called.
            if (mBinding.llBottomEdit.tvConfirm.text.toString() == ResUtil.getString(R.string.getting_location)) {
                LogHelper.logd(TAG, "get location ing, can not add waypoint")
                return@debounce
            }
            activity.replacePoint()
        })
    }

    override fun onEnter() {
        // The activity enters edit mode before the panel becomes visible.
        activity.showEditMode()
        mBinding.llBottomEdit.root.visibility = View.VISIBLE
    }

    override fun onExit() {
        mBinding.llBottomEdit.root.visibility = View.GONE
    }

    override fun showDirectionLoading() {
        activity.showCyclingLoadingDialog()
    }

    override fun hideDirectionLoading(info: DirectionInfo?) {
        activity.hideCyclingLoadingDialog()
        info?.let {
            // Only a non-null route leaves edit mode, with false marking the edit as applied. On a
            // null result, the panel stays for another try.
            exitEditMode(false)
        }
    }

    override fun showLocationLoading() {
        mBinding.llBottomEdit.tvConfirm.setText(R.string.getting_location)
        mBinding.llBottomEdit.tvConfirm.setTextColor(ResUtil.getColor(R.color.color_66171717))
        wayPointRotateDrawableStartWithXML(mBinding.llBottomEdit.tvConfirm)
    }

    override fun hideLocationLoading(location: String) {
        locationAnimator?.cancel()
        locationAnimator = null
        mBinding.llBottomEdit.tvConfirm.text = location
        mBinding.llBottomEdit.tvConfirm.setTextColor(ResUtil.getColor(R.color.color_171717))
        // Restores the location icon at the start and the confirm icon at the end, replacing the
        // spinner.
        mBinding.llBottomEdit.tvConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.common_location_icon, 0, R.drawable.waypoint_confirm, 0
        )
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun wayPointRotateDrawableStartWithXML(textView: TextView) {
        val rotateDrawableXml = textView.context.getDrawable(R.drawable.loading_waypoint_get_location) as RotateDrawable
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ResUtil.getDrawable(R.drawable.common_location_icon),
            null, rotateDrawableXml, null
        )

        // Cancels any earlier spinner, so repeated loading calls do not stack animators.
        locationAnimator?.cancel()
        // Steps the level through the full 0 to 10000 range once per second, turning the
        // RotateDrawable through its whole angle.
        val valueAnimator = ValueAnimator.ofInt(0, 10000)
        valueAnimator.duration = 1000
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            rotateDrawableXml.level = animation.animatedValue as Int
        }
        valueAnimator.start()
        // Stored after start(), so the next cancel or hideLocationLoading call can stop it.
        locationAnimator = valueAnimator
    }

    private fun exitEditMode(isCancelEdit: Boolean) {
        activity.hideEditMode(isCancelEdit)
        // A negative previousIndex means there is no earlier state to return to, so SET_START is
        // used instead.
        if (roadBookStateManager.previousIndex >= 0) {
            roadBookStateManager.changeState(roadBookStateManager.previousIndex)
        } else {
            roadBookStateManager.changeState(
                RookBookStateId.SET_START.ordinal
            )
        }
    }
}
