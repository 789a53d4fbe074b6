/*
 * A fixed-width pop-up, 150dp wide with a transparent background, that shows a time, a distance
 * and a distance label at a given position. showTipView fills in the three texts, then either
 * moves the pop-up if it is already showing or opens it relative to the target's window.
 */
package com.oblebex.rider.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.oblebex.rider.R
import com.oblebex.rider.utils.ScreenUtil

class RecordSummaryTipFragment(context: Context) : PopupWindow(context) {
    private var tvTime: TextView
    private var tvDistance: TextView
    private var tvDistanceLabel: TextView

    init {
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_record_summary, null)

        tvTime = contentView.findViewById(R.id.tv_time)
        tvDistance = contentView.findViewById(R.id.tv_distance)
        tvDistanceLabel = contentView.findViewById(R.id.label_distance)

        width = ScreenUtil.dp2px(context, 150f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = false

        // A null background leaves only the inflated layout visible.
        setBackgroundDrawable(null)
    }

    fun showTipView(target: View, x: Float, y: Float, time: String, distance: String, distanceLabel: String) {
        tvTime.text = time
        tvDistance.text = distance
        tvDistanceLabel.text = distanceLabel
        if (isShowing) {
            // Passing -1 for width and height keeps the current size and only moves the pop-up.
            update(x.toInt(), y.toInt(), -1, -1)
        } else {
            showAtLocation(target, Gravity.NO_GRAVITY, x.toInt(), y.toInt())
        }
    }
}
