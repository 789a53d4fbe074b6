/*
 * Binds a SlopData row: a one-based index counted from the first SlopData in the adapter,
 * distance, climb, a one-decimal slope coloured by its value, and a debounced click on the slope.
 * When showBg is on, the last SlopData row gets a bottom-rounded background and the others a plain
 * one. Both the index and the background depend on where SlopData items sit in adapterItems.
 */
package com.oblebex.rider.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemSlopDataBinding
import com.oblebex.rider.entity.SlopData
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.ColorHelper
import com.oblebex.rider.utils.UnitConvertUtil
import com.drakeet.multitype.ItemViewBinder
import java.util.Locale

class SlopDataViewBinder(
    private val onSlopDataClick: (Int, SlopData) -> Unit,
    private val showBg: Boolean = false
) : ItemViewBinder<SlopData, SlopDataHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SlopDataHolder, item: SlopData) {
        val binding = holder.binding
        val adapterPosition = holder.adapterPosition
        //处理背景色
        if (showBg) {
            // Only the last SlopData row gets the rounded background, so it works even with other
            // item types after it.
            val lastPosition = adapterItems.indexOfLast { it is SlopData }
            if (lastPosition >= 0) {
                if (adapterPosition == lastPosition) {
                    binding.root.setBackgroundResource(R.drawable.bg_bottom_radius_10_ffffff)
                } else {
                    binding.root.setBackgroundResource(R.drawable.bg_ffffff)
                }
            }
        }
        // The index is relative to the first SlopData item. For example, with a header at 0 and
        // the first slope at 1, adapter position 3 gives 2, which is shown as "3" and passed to
        // the click callback as 2.
        val position = adapterPosition - adapterItems.indexOfFirst { it is SlopData }
        binding.tvPosition.text = (position + 1).toString()
        item.slopInfo.run {
            binding.tvDistance.text = UnitConvertUtil.getDistanceValueFloat((distance / 1000).toFloat())
            binding.tvClimb.text = UnitConvertUtil.getAltitudeUnitValue(climb.toFloat()).toString()
            // Locale.US forces a dot decimal separator. For example, 5.26 becomes "5.3".
            binding.tvSlop.text = String.format(Locale.US, "%.1f", slop)
            binding.tvSlop.setTextColor(ColorHelper.INSTANCE.getSlopTextColor(slop))
        }

        val onSlopClick = debounce<View>(500L) {
            onSlopDataClick(position, item)
        }
        binding.tvSlop.setOnClickListener { onSlopClick(it) }
    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SlopDataHolder {
        val binding = ItemSlopDataBinding.inflate(inflater, parent, false)
        return SlopDataHolder(binding)
    }

}
