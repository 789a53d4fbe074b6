/*
 * Shows a read-only list of route point names. On each bind, the holder's adapter position against
 * the size of data selects a start, end or waypoint icon. Waypoint text is dimmed, and the item
 * string is set as the row text.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemRoadbookSaveBinding
import com.drakeet.multitype.ItemViewBinder

class RoadBookSaveViewBinder(
    val data: List<String>
) : ItemViewBinder<String, RoadBookSaveHolder>() {

    private lateinit var context: Context

    override fun onBindViewHolder(holder: RoadBookSaveHolder, item: String) {
        val binding = holder.binding
        val position = holder.adapterPosition
        var ivIcon = 0
        // Position 0 is checked first, so a single item shows the start icon. Two items show
        // start, then end.
        when (position) {
            0 -> {
                ivIcon = R.drawable.save_start
                binding.tvPoint.setTextColor(Color.parseColor("#171717"))
            }
            data.size - 1 -> {
                ivIcon = R.drawable.save_end
                binding.tvPoint.setTextColor(Color.parseColor("#171717"))
            }
            else -> {
                ivIcon = R.drawable.save_waypoint
                // This is the same base colour with alpha 0x66, so the middle points look faded.
                binding.tvPoint.setTextColor(Color.parseColor("#66171717"))
            }
        }
        binding.ivIcon.setImageResource(ivIcon)
        binding.tvPoint.text = item
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): RoadBookSaveHolder {
        context = inflater.context
        val binding = ItemRoadbookSaveBinding.inflate(inflater, parent, false)
        return RoadBookSaveHolder(binding)
    }
}
