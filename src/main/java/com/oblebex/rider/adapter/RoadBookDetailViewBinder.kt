/*
 * Fills the rows of a list of route points, where each item pairs a flag with the point's text.
 * onCreateViewHolder inflates a row and stores the inflater's context. onBindViewHolder compares
 * the holder's adapter position with the size of data to pick the row's style. The first row gets
 * the start icon, the row at data.size - 1 gets the end icon, and each row between gets a faded
 * waypoint style. A middle row has an arrow and can be tapped only when its flag is true; the tap
 * passes the row's text to expandClick.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemRoadbookDetailBinding
import com.oblebex.rider.extensions.debounce
import com.drakeet.multitype.ItemViewBinder
import java.util.function.Consumer

class RoadBookDetailViewBinder(
    val data: List<Pair<Boolean, String>>, val expandClick: Consumer<String>
) : ItemViewBinder<Pair<Boolean, String>, RoadBookDetailHolder>() {

    private lateinit var context: Context

    override fun onBindViewHolder(holder: RoadBookDetailHolder, item: Pair<Boolean, String>) {
        val expand = item.first
        val binding = holder.binding
        val position = holder.adapterPosition
        var ivIcon = 0
        // Position 0 is tested first, so a one-item list shows only the start icon. data must hold
        // the same items as the adapter, or no row matches the end branch.
        when (position) {
            0 -> {
                ivIcon = R.drawable.save_start
                binding.tvPoint.isEnabled = false
                binding.tvPoint.setTextColor(Color.parseColor("#171717"))
                // End rows are disabled and lose any arrow that a recycled waypoint row left on
                // this view.
                binding.tvPoint.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
            }
            data.size - 1 -> {
                ivIcon = R.drawable.save_end
                binding.tvPoint.isEnabled = false
                binding.tvPoint.setTextColor(Color.parseColor("#171717"))
                binding.tvPoint.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
            }
            else -> {
                ivIcon = R.drawable.save_waypoint
                // This is the same colour as the end rows with alpha 0x66, so waypoints look
                // faded.
                binding.tvPoint.setTextColor(Color.parseColor("#66171717"))
                if (expand){
                    binding.tvPoint.isEnabled = true
                    binding.tvPoint.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.roadbook_detail_arrow_down,0)
                    // The listener is wrapped by debounce with 500 and hands over the row's text,
                    // not its position.
                    binding.tvPoint.setOnClickListener(debounce<View>(500){
                        expandClick.accept(item.second)
                    })
                } else {
                    // A waypoint whose flag is false is disabled and has no arrow, so a recycled
                    // expandable row loses its tap target.
                    binding.tvPoint.isEnabled = false
                    binding.tvPoint.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                }
            }
        }

        // Every branch above sets ivIcon, so the 0 it starts with is never applied.
        binding.ivIcon.setImageResource(ivIcon)
        binding.tvPoint.text = item.second
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): RoadBookDetailHolder {
        context = inflater.context
        val binding = ItemRoadbookDetailBinding.inflate(inflater, parent, false)
        return RoadBookDetailHolder(binding)
    }
}
