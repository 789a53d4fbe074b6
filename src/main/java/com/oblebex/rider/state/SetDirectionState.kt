/*
 * Shows the collapsed route panel with start, end, total distance, total climb and waypoint count,
 * and lets the user add a waypoint at the fetched location, reverse the route or switch to the
 * edit state. Tapping the waypoint count, or flinging upward more than 50dp on the panel root,
 * calls changeState with SET_DIRECTION_EDIT. The loading hooks show a dialog while a route is
 * requested and a spinning drawable on the location label while a location is fetched. When route
 * info arrives, updateData refreshes the panel. mLocationAnimator holds the one running spinner so
 * it can be cancelled before a new one starts or when the location arrives.
 */
package com.oblebex.rider.state

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.RotateDrawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.oblebex.rider.R
import com.oblebex.rider.entity.DirectionInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.UnitConvertUtil
import kotlin.math.abs

// 显示设置waypoints 页面，点击途经点数量或向上滑动进入编辑状态（SetDirectionEditState），
// 可以添加新的waypoint，最多可以添加10个waypoints（不含起点终点）

@SuppressLint("ClickableViewAccessibility")
class SetDirectionState(roadBookStateManager: RoadBookStateManager) :
    BaseDirectionState(roadBookStateManager) {

    companion object {
        private const val TAG = "SetDirectionState"
    }

    /**
     * Uses the enum ordinal, the same form of index that changeState receives in this code.
     */
    override val stateId: Int = RookBookStateId.SET_DIRECTION.ordinal
    /**
     * Assigned at the end of init. The touch listener set up earlier only reads it when a touch
     * arrives, and by then construction has finished.
     */
    private val mGestureDetector: GestureDetector
    /**
     * Non-null only while the location spinner is running. It is cleared in hideLocationLoading.
     */
    private var mLocationAnimator: ValueAnimator? = null

    init {
        with(mBinding.llBottomClose) {
            tvCloseWayPointCount.setOnClickListener(debounce(500L) {
                changeDirectionEditState()
            })

            tvCloseWayPointLocation.setOnClickListener(debounce(500L) {
                // The label text serves as the loading flag. While it equals getting_location,
                // which showLocationLoading sets, the tap is ignored.
                if (mBinding.llBottomClose.tvCloseWayPointLocation.text.toString() == ResUtil.getString(
                        R.string.getting_location
                    )
                ) {
                    LogHelper.logd(TAG, "get location ing, can not add waypoint")
                    return@debounce
                }
                // dataList holds the start, the end and the waypoints in between, so 12 entries
                // means 10 waypoints. At that size the tap shows the limit toast instead of adding
                // a point.
                if (dataList.size >= 12) {
                    ToastUtil.showShortFail(ResUtil.getString(R.string.waypoint_max_num))
                    return@debounce
                }
                activity.addPoint()
            })

            ivCloseReverse.setOnClickListener(debounce(500L) {
                // The icon animation starts first, then the activity reverses the points.
                rotateReverseIcon()
                activity.revertPoint()
            })

            root.setOnTouchListener { _, event ->
                mGestureDetector.onTouchEvent(event)
                // Returning false leaves the event unconsumed, so the root's normal touch handling
                // still runs after the detector has seen it.
                false
            }
        }

        mGestureDetector =
            GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // e1 is nullable; when it is null the fling is ignored.
                    e1?.let {
                        val offsetY = e2.y - it.y
                        // Only vertical travel is measured. For example, a fling from y=800 to
                        // y=600 gives offsetY -200 px; if that is more than 50dp it counts, and
                        // because it is negative (upward) the edit state opens. A downward fling
                        // of any length does nothing.
                        if (abs(offsetY) > ScreenUtil.dp2FloatPx(activity, 50f)) {
                            if (!(offsetY > 0)) {
                                // 向上滑动，进入编辑状态
                                changeDirectionEditState()
                            }
                        }
                    }
                    // Reports the fling as not handled in every case.
                    return false
                }
            })
    }

    override fun onEnter() {
        // Passes true here, while SetEndState passes false on entering.
        activity.showSaveResize(true)

        // The panel is filled before it animates in, so it never appears with stale values.
        updateData()
        showViewWithAnimation(mBinding.llBottomClose.root)
    }

    override fun onExit() {
        hideViewWithAnimation(mBinding.llBottomClose.root)
    }

    override fun showDirectionLoading() {
        activity.showCyclingLoadingDialog()
    }

    override fun hideDirectionLoading(info: DirectionInfo?) {
        activity.hideCyclingLoadingDialog()
        // info is only checked for null. updateData reads the route from viewModel.directionInfo,
        // not from info, so a null result leaves the old values on screen.
        info?.let {
            updateData()
        }
    }

    override fun showLocationLoading() {
        // The view becomes visible here, and updateData sets it back to GONE.
        mBinding.llBottomClose.wayPointLocationView.visibility = View.VISIBLE
        mBinding.llBottomClose.tvCloseWayPointLocation.setText(R.string.getting_location)
        mBinding.llBottomClose.tvCloseWayPointLocation.setTextColor(
            ResUtil.getColor(R.color.color_66171717)
        )
        wayPointRotateDrawableStartWithXML(mBinding.llBottomClose.tvCloseWayPointLocation)
    }

    override fun hideLocationLoading(location: String) {
        // Stops the spinner and drops the reference, so the next showLocationLoading starts clean.
        mLocationAnimator?.cancel()
        mLocationAnimator = null
        mBinding.llBottomClose.tvCloseWayPointLocation.text = location
        mBinding.llBottomClose.tvCloseWayPointLocation.setTextColor(
            ResUtil.getColor(
                R.color.color_171717
            )
        )
        // Swaps the spinner for the add icon. Since the text no longer equals getting_location,
        // taps now add a point.
        mBinding.llBottomClose.tvCloseWayPointLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.common_location_icon,
            0,
            R.drawable.waypoint_add,
            0
        )
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun wayPointRotateDrawableStartWithXML(textView: TextView) {
        // A new drawable is obtained on each call, and the cast requires the resource to inflate
        // to a RotateDrawable.
        val rotateDrawableXml = textView.context.getDrawable(R.drawable.loading_waypoint_get_location) as RotateDrawable
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ResUtil.getDrawable(R.drawable.common_location_icon),
            null, rotateDrawableXml, null
        )

        // Cancels any earlier spinner, so repeated loading calls never leave two animators
        // running.
        mLocationAnimator?.cancel()
        // 0 to 10000 is the full Drawable level range, which a RotateDrawable maps onto its
        // start-to-end angle. With a 1000 ms duration and infinite repeats, the icon makes one
        // pass per second.
        val valueAnimator = ValueAnimator.ofInt(0, 10000)
        mLocationAnimator = valueAnimator
        valueAnimator.duration = 1000
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            rotateDrawableXml.level = animation.animatedValue as Int
        }
        valueAnimator.start()
    }

    private fun changeDirectionEditState() {
        roadBookStateManager.changeState(
            RookBookStateId.SET_DIRECTION_EDIT.ordinal
        )
    }

    private fun rotateReverseIcon() {
        // Always animates from 0f to 180f, so each tap snaps the icon back to 0 and turns it again
        // rather than adding rotation.
        val rotate = ObjectAnimator.ofFloat(mBinding.llBottomClose.ivCloseReverse, "rotation", 0f, 180f)
        rotate.duration = 250
        rotate.interpolator = AccelerateDecelerateInterpolator()
        rotate.start()
    }

    private fun updateData() {
        mBinding.llBottomClose.wayPointLocationView.visibility = View.GONE
        viewModel.directionInfo.value?.let {
            // Distance and climb change only when both the LiveData value and its directionInfo
            // are non-null; otherwise the previous text stays.
            it.directionInfo?.let { info ->
                mBinding.llBottomClose.tvTotalDistance.text = UnitConvertUtil.getDistanceValueAndUnit(info.distance.toFloat())
                mBinding.llBottomClose.tvTotalClimb.text = UnitConvertUtil.getAltitudeUnitValueAndUnit(info.totalClimb)
            }
        }
        // first() and last() require dataList to be non-empty. With a single entry, start and end
        // show the same location.
        mBinding.llBottomClose.tvCloseStartLocation.text = dataList.first().location
        mBinding.llBottomClose.tvCloseEndLocation.text = dataList.last().location
        // 除开始结束位置
        val wayPointNum = dataList.size - 2
        if (wayPointNum <= 0) {
            mBinding.llBottomClose.closeWayPointCountView.visibility = View.GONE
        }else {
            mBinding.llBottomClose.closeWayPointCountView.visibility = View.VISIBLE
            mBinding.llBottomClose.tvCloseWayPointCount.text = ResUtil.getString(
                R.string.waypoint_numbers, wayPointNum
            )
        }
    }
}
