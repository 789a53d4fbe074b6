/*
 * Shows a battery level either as an icon or as a percentage text, depending on the device type.
 * setDeviceType and setBattery both call refreshWithDeviceType first, so visibility always matches
 * the current type. Until a type is set, deviceType is null and the text form is used.
 */
package com.oblebex.rider.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.oblebex.rider.databinding.LayoutBatteryViewBinding
import com.oblebex.rider.model.DeviceType
import com.oblebex.rider.utils.getBatteryIconRes

class BatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = LayoutBatteryViewBinding.inflate(LayoutInflater.from(context), this)
    private var deviceType:DeviceType? = null
    init {
        refreshWithDeviceType()
    }

    /**
     * Only DeviceType.P6 uses the icon. Every other type, and null, uses the text.
     */
    private val showImgBattery
            get() = deviceType == DeviceType.P6

    private fun refreshImgBattery(battery: Int){
        binding.imgBattery.setImageResource(getBatteryIconRes(battery))
    }
    private fun refreshTvBattery(battery: Int){
        binding.tvBattery.text = "${battery}%"
    }

    private fun refreshWithDeviceType(){
        binding.imgBattery.isVisible =  showImgBattery
        binding.tvBattery.isVisible =  !showImgBattery
        // The text view gets fixed border, background and text colors whenever it is the visible
        // one.
        if(binding.tvBattery.isVisible){
            binding.tvBattery.setBorderColorNormal(Color.parseColor("#35D06F"))
            binding.tvBattery.setBackgroundColorNormal(Color.parseColor("#C6E8D3"))
            binding.tvBattery.setTextColor(Color.parseColor("#009538"))
        }
    }

    fun setBattery(battery: Int){
        // Visibility is refreshed on each call, so a battery value set before the type is known
        // still goes to the view that is currently shown.
        refreshWithDeviceType()
        if(showImgBattery){
            refreshImgBattery(battery)
        }else{
            refreshTvBattery(battery)
        }
    }

    fun setDeviceType(deviceType: DeviceType?){
        this.deviceType = deviceType
        refreshWithDeviceType()
    }
}
