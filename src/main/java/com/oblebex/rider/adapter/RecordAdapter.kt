/*
 * Fills one list row per Record: distance, average speed with metric or imperial labels from
 * GlobalValue.unitType, duration, start time, and a title, icon and title color chosen by time of
 * day. onCreateViewHolder inflates rows, onBindViewHolder fills them from recordList by position,
 * and a tap goes through a 500 ms debounce to onClick with that row's Record.
 */
package com.oblebex.rider.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemRecordBinding
import com.oblebex.rider.entity.Record
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.utils.UnitUtil

class RecordAdapter(private val recordList: MutableList<Record>, private val onClick: Consumer<Record>) :

    RecyclerView.Adapter<RecordAdapter.RecordAdapterHolder>() {

    inner class RecordAdapterHolder(var binding: ItemRecordBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecordAdapterHolder, position: Int) {

        val record = recordList[position]
        /**
         * A null distance is shown as the formatting of 0.
         */
        holder.binding.tvDistance.text = UnitUtil.formatKiloMeter(record.distance?.toFloat() ?: 0f)
        /**
         * unitType 0 selects metric labels, and any other value gives imperial ones, both here and
         * in the speed suffix below.
         */
        holder.binding.tvUnit.text = if (GlobalValue.unitType == 0) "km" else "mi"
        /**
         * The formatted speed is parsed back to a float and rounded to one decimal in the default
         * locale, then joined to the unit with no space, so a returned "12.34" shows as
         * "12.3km/h".
         */
        holder.binding.tvSpeed.text = "${
            String.format(
                "%.1f",
                UnitUtil.formatKiloMeter(record.avgSpeed?.toFloat() ?: 0f).toFloat()
            )
        }${if (GlobalValue.unitType == 0) "km/h" else "mph"}"
        holder.binding.tvDuration.text = "${record.exerciseTime}"
        holder.binding.tvDate.text = "${record.startTime}"
        /**
         * nowTime 0 to 3 picks the default title, icon and title color. inOrOut 0 gives the indoor
         * title and any other value gives the outdoor one. Any other nowTime value sets none of
         * these three views.
         */
        when (record.nowTime) {
            0 -> {
                if (record.inOrOut == 0) {
                    holder.binding.tvName.text = "早上室内骑行"
                } else {
                    holder.binding.tvName.text = "早上室外骑行"
                }
                holder.binding.imgTime.setImageResource(R.drawable.icon_morning)
                holder.binding.tvName.setTextColor(ResUtil.getColor(R.color.ride_morning))
            }

            1 -> {
                if (record.inOrOut == 0) {
                    holder.binding.tvName.text = "中午室内骑行"
                } else {
                    holder.binding.tvName.text = "中午室外骑行"
                }
                holder.binding.imgTime.setImageResource(R.drawable.icon_middle_noon)
                holder.binding.tvName.setTextColor(ResUtil.getColor(R.color.ride_middle_noon))
            }

            2 -> {
                if (record.inOrOut == 0) {
                    holder.binding.tvName.text = "晚上室内骑行"
                } else {
                    holder.binding.tvName.text = "晚上室外骑行"
                }
                holder.binding.imgTime.setImageResource(R.drawable.icon_night)
                holder.binding.tvName.setTextColor(ResUtil.getColor(R.color.ride_night))
            }

            3 -> {
                if (record.inOrOut == 0) {
                    holder.binding.tvName.text = "傍晚室内骑行"
                } else {
                    holder.binding.tvName.text = "傍晚室外骑行"
                }
                holder.binding.imgTime.setImageResource(R.drawable.icon_evenfall)
                holder.binding.tvName.setTextColor(ResUtil.getColor(R.color.ride_evenfall))
            }
        }
        /**
         * A non-empty name replaces the default title, while null or empty keeps it; the icon and
         * color chosen above stay either way.
         */
        record.name?.apply {
            if (isNotEmpty()) {
                holder.binding.tvName.text = this
            }

        }

        /**
         * A new debounced handler is built on every bind, and it reads the record at the position
         * captured here when the tap fires.
         */
        val function = debounce<View>(500L) {
            onClick.accept(recordList[position])
        }
        holder.binding.root.setOnClickListener { function(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordAdapterHolder {
        val binding = ItemRecordBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RecordAdapterHolder(binding)
    }

    override fun getItemCount(): Int {
        return recordList.size
    }


}
