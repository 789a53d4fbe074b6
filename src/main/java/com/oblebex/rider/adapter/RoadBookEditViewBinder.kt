/*
 * Fills the rows of an editable list of route points. Each row shows the point's location and a
 * delete button, plus a marker chosen by the holder's adapter position against the size of
 * dataList. onCreateViewHolder inflates the row. onBindViewHolder runs on each bind and passes the
 * position it read to onDeleteClick.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemRoadbookBottomBinding
import com.oblebex.rider.entity.WayPointInfo
import com.oblebex.rider.extensions.debounce
import com.drakeet.multitype.ItemViewBinder

class RoadBookEditViewBinder(
    private var dataList: List<WayPointInfo>,
    val onDeleteClick: Consumer<Int>
) : ItemViewBinder<WayPointInfo, RoadBookEditHolder>() {

    private lateinit var mContext: Context

    override fun onBindViewHolder(holder: RoadBookEditHolder, item: WayPointInfo) {
        val binding = holder.binding
        val position = holder.adapterPosition
        // A holder with no adapter position (-1) is left as it is.
        if (position == -1) return
        binding.tvLocation.text = item.location
        // The index sent to onDeleteClick is the one read at this bind.
        binding.ivDelete.setOnClickListener(debounce<View>(500){
            onDeleteClick.accept(position)
        })

        when (position) {
            0 -> {
                binding.tvIcon.setBackgroundResource(R.drawable.roadbook_edit_start)
                binding.tvIcon.text = ""
            }
            // For three points, positions 0, 1 and 2 show the start marker, the number "1" and the
            // end marker.
            dataList.size -1 -> {
                binding.tvIcon.setBackgroundResource(R.drawable.roadbook_edit_end)
                binding.tvIcon.text = ""
            }
            else -> {
                binding.tvIcon.setBackgroundResource(R.drawable.roadbook_edit_waypoint)
                // Middle rows are numbered by position, so the first waypoint reads 1.
                binding.tvIcon.text = (position).toString()
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ): RoadBookEditHolder {
        mContext = inflater.context
        val binding = ItemRoadbookBottomBinding.inflate(inflater, parent, false)
        return RoadBookEditHolder(binding)
    }
}
