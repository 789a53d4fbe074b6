/*
 * Shows the panel for choosing the route's end point. On entering, it shows the start location, an
 * end placeholder, and a disabled set-end button. showLocationLoading puts a spinner on the end
 * label and keeps the button disabled. hideLocationLoading shows the fetched address and enables
 * the button, which calls activity.setEndPoint. undo returns to the start state with the record's
 * first entry, and redo reapplies the end point from the record's last entry after the base redo
 * succeeds.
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

// 显示设置终点状态，获取终点信息后可以点击设置终点

class SetEndState(roadBookStateManager: RoadBookStateManager) :
    RoadBookState(roadBookStateManager) {

    /**
     * Declared without an initializer and assigned once at the end of init.
     */
    override val stateId: Int

    private var locationAnimator: ValueAnimator? = null

    init {
        mBinding.llBottomEnd.tvSetEnd.setOnClickListener(debounce(500L) {
            activity.setEndPoint()
        })

        stateId = RookBookStateId.SET_END.ordinal
    }

    override fun onEnter() {
        activity.showSaveResize(false)
        mBinding.llBottomEnd.root.visibility = View.VISIBLE
        // Requires dataList to hold at least the start entry.
        mBinding.llBottomEnd.tvStartLocation.text = dataList.first().location
        mBinding.llBottomEnd.tvEndLocation.text = ResUtil.getString(R.string.end_location)
        mBinding.llBottomEnd.tvEndLocation.setTextColor(ResUtil.getColor(R.color.color_66171717))
        mBinding.llBottomEnd.tvEndLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ResUtil.getDrawable(R.drawable.roadbook_end_icon),
            null, null, null
        )
        // Stays disabled until hideLocationLoading delivers an address.
        mBinding.llBottomEnd.tvSetEnd.isEnabled = false
    }

    override fun onExit() {
        // Stops the spinner so it does not keep animating while the panel is hidden.
        locationAnimator?.cancel()
        locationAnimator = null
        mBinding.llBottomEnd.root.visibility = View.GONE
    }

    override fun redo(): Boolean {
        val redoResult = super.redo()
        // Reapplies the end point only when the base redo reports success, using the last entry of
        // curRecord.
        if (redoResult) {
            activity.setEndPoint(recordManager.curRecord.last(), 2)
        }
        return redoResult
    }

    override fun undo(): Boolean {
        // Read before super.undo() runs. Its first entry is passed to onBack2Start.
        val historyList = recordManager.curRecord
        val undoResult = super.undo()
        // 回到 SetStartState
        if (undoResult) {
            activity.onBack2Start(historyList.first())
            // Moves to SET_START only after a successful undo, then refreshes the record buttons.
            roadBookStateManager.changeState(RookBookStateId.SET_START.ordinal)
            roadBookStateManager.refreshRecordBtn()
        }
        return undoResult
    }

    override fun showDirectionLoading() {
        activity.showCyclingLoadingDialog()
    }

    override fun hideDirectionLoading(info: DirectionInfo?) {
        // Only hides the dialog; the panel does not change here.
        activity.hideCyclingLoadingDialog()
    }

    override fun showLocationLoading() {
        mBinding.llBottomEnd.tvEndLocation.text = ResUtil.getString(R.string.getting_location)
        mBinding.llBottomEnd.tvEndLocation.setTextColor(ResUtil.getColor(R.color.color_66171717))
        rotateDrawableStartWithXML(mBinding.llBottomEnd.tvEndLocation)
        // Disabled again, so setting the end point is impossible while a new location is loading.
        mBinding.llBottomEnd.tvSetEnd.isEnabled = false
    }

    override fun hideLocationLoading(location: String) {
        locationAnimator?.cancel()
        locationAnimator = null
        with(mBinding.llBottomEnd) {
            tvEndLocation.text = location
            tvEndLocation.setTextColor(ResUtil.getColor(R.color.color_171717))
            tvEndLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResUtil.getDrawable(R.drawable.roadbook_end_icon),
                null, null, null
            )
            // Enabled only now, once a location string is shown.
            tvSetEnd.isEnabled = true
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun rotateDrawableStartWithXML(textView: TextView) {
        // Uses loading_get_location as the start drawable, replacing the end icon until
        // hideLocationLoading restores it.
        val rotateDrawableXml = textView.context.getDrawable(R.drawable.loading_get_location) as RotateDrawable
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(rotateDrawableXml, null, null, null)

        locationAnimator?.cancel()
        // Sweeps the full 0 to 10000 level range once per second, repeating until cancelled.
        val valueAnimator = ValueAnimator.ofInt(0, 10000)
        valueAnimator.duration = 1000
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            rotateDrawableXml.level = animation.animatedValue as Int
        }
        locationAnimator = valueAnimator
        valueAnimator.start()
    }
}
