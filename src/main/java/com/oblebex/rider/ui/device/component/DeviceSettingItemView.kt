package com.oblebex.rider.ui.device.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemDeviceOtherSettingBinding

/** One row of the device settings: a title and its value (attrs `title`, `value`). */
class DeviceSettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val binding = ItemDeviceOtherSettingBinding.inflate(LayoutInflater.from(context), this)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DeviceSettingItemView)
        binding.tvTitle.text = array.getString(R.styleable.DeviceSettingItemView_title)
        binding.tvValue.text = array.getString(R.styleable.DeviceSettingItemView_value)
        array.recycle()
    }

    fun setValue(value: String) {
        binding.tvValue.text = value
    }
}
