/*
 * Binds the header row above the slope list. It optionally applies a fixed background and fills
 * the column titles with the current distance and altitude unit names.
 */
package com.oblebex.rider.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemSlopHeaderBinding
import com.oblebex.rider.entity.SlopHeader
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.utils.UnitConvertUtil
import com.drakeet.multitype.ItemViewBinder

class SlopHeaderViewBinder(@DrawableRes private val bgRes: Int? = null) :
    ItemViewBinder<SlopHeader, SlopHeaderHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SlopHeaderHolder, item: SlopHeader) {
        val binding = holder.binding
        // When bgRes is null, no background is set and the layout's own background stays. bgRes is
        // fixed per binder, so recycled headers stay consistent.
        bgRes?.also {
            binding.root.setBackgroundResource(bgRes)
        }
        // The titles are rebuilt on each bind, so they follow the unit the util reports at that
        // moment.
        binding.tvDistance.text = ResUtil.getString(R.string.miles_unit, UnitConvertUtil.getDistanceUnit())
        binding.tvClimb.text = ResUtil.getString(R.string.climb_unit, UnitConvertUtil.getAltitudeUnit())
        binding.tvSlop.text = ResUtil.getString(R.string.slope_unit)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SlopHeaderHolder {
        val binding = ItemSlopHeaderBinding.inflate(inflater, parent, false)
        return SlopHeaderHolder(binding)
    }

}
