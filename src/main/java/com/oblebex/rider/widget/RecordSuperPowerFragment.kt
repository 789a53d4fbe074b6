/*
 * A pop-up with a transparent background and content-sized width and height that shows a time and
 * up to two labelled power values at a given position. showTipView shows each value either as
 * watts or as watts per kilogram, using GlobalValue.userWeight for the second. It hides the second
 * row when there is no label for it. Calling it again while the pop-up is showing refreshes the
 * texts and moves it.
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
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.model.GlobalValue
import java.util.Locale

class RecordSuperPowerFragment(context: Context): PopupWindow(context){
    private var tvTime: TextView
    private lateinit var labelOne: TextView
    private lateinit var tvPowerOne: TextView
    private lateinit var labelTwo: TextView
    private lateinit var tvPowerTwo: TextView

    init {
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_record_super_power, null)

        tvTime = contentView.findViewById(R.id.tvTime)
        labelOne = contentView.findViewById(R.id.labelOne)
        tvPowerOne = contentView.findViewById(R.id.tvPowerOne)
        labelTwo = contentView.findViewById(R.id.labelTwo)
        tvPowerTwo = contentView.findViewById(R.id.tvPowerTwo)

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = false

        setBackgroundDrawable(null)
    }

    fun showTipView(
        target: View,
        x: Float,
        y: Float,
        time: String,
        labelOne: String,
        labelTwo: String?,
        powerOne: String,
        powerTwo: String,
        inWatts:Boolean = true) {
        this.tvTime.text = time
        this.labelOne.text = labelOne
        // In watts mode the text gets a "w" suffix with no parsing. In the other mode the text
        // must parse as an integer.
        if(inWatts){
            tvPowerOne.text = "${powerOne}w"
        }else{
            // "--" is shown unchanged.
            if(powerOne=="--"){
                tvPowerOne.text = powerOne
            }else{
                try {
                    // The integer power is divided by the user weight and shown with two decimals.
                    // Locale.US keeps "." as the decimal separator.
                    val wkg = powerOne.toInt() / GlobalValue.userWeight
                    tvPowerOne.text = "${String.format(Locale.US, "%.2f", wkg)}W/kg"
                } catch (_: Exception) {
                }
            }
        }
        // A null or blank second label hides the whole second row, and powerTwo is then ignored.
        if(labelTwo.isNullOrBlank()) {
            this.labelTwo.visibleGone()
            this.tvPowerTwo.visibleGone()
        }else {
            this.labelTwo.visible()
            this.tvPowerTwo.visible()
            this.labelTwo.text = labelTwo
            if(inWatts){
                tvPowerTwo.text = "${powerTwo}w"
            }else{
                if(powerTwo=="--"){
                    tvPowerTwo.text = powerTwo
                }else {
                    try {
                        val wkg = powerTwo.toInt() / GlobalValue.userWeight
                        tvPowerTwo.text = "${String.format(Locale.US, "%.2f", wkg)}W/kg"
                    } catch (_: Exception) {
                    }
                }
            }
        }
        if (isShowing) {
            // Passing -1 for width and height keeps the current size and only moves the pop-up.
            update(x.toInt(), y.toInt(), -1, -1)
        } else {
            showAtLocation(target, Gravity.NO_GRAVITY, x.toInt(), y.toInt())
        }
    }
}
