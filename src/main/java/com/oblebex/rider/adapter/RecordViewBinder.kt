/*
 * Draws one ride record card. It fills in distance, unit, average speed, duration and date, then
 * styles the card by time of day with a colour, background and icon. The name comes from the
 * in/out flag unless the record has its own name. When isP6Fit is set, the distance slot shows
 * power in watts instead. Because holders are recycled, each bind first resets the speed icon and
 * the average tag before the P6Fit branch may change them. Taps pass the record to the consumer,
 * debounced to 500 ms.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.util.Consumer
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemRecordBinding
import com.oblebex.rider.entity.Record
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.utils.UnitUtil
import com.drakeet.multitype.ItemViewBinder
import java.util.Locale
import com.oblebex.rider.lib_sdk_base.R as BaseR

class RecordViewBinder(val onClick: Consumer<Record>) : ItemViewBinder<Record, RecordHolder>() {
    private var context: Context? = null
    override fun onBindViewHolder(holder: RecordHolder, item: Record) {

        val tv_distance = holder.binding.tvDistance
        // A null distance shows as 0. Formatting is left to UnitUtil.
        val distanceValue = UnitUtil.formatKiloMeter(item.distance?.toFloat() ?: 0f)
        tv_distance.text = "$distanceValue"

        // unitType 0 selects the km labels and any other value selects the mi labels. Only the
        // label text depends on this.
        val unitType = if (GlobalValue.unitType == 0) "km" else "mi"

        holder.binding.tvUnit.text = unitType

        val speedValue = UnitUtil.formatKiloMeter(item.avgSpeed?.toFloat() ?: 0f)
        val speedUnit = if (GlobalValue.unitType == 0) "km/h" else "mph"
        // The formatted value is parsed back to a float and printed with one decimal using
        // Locale.US, so the separator is always a dot. For example, "12.34" gives "12.3km/h".
        holder.binding.tvSpeed.text = "${String.format(Locale.US, "%.1f", speedValue.toFloat())}$speedUnit"

        // Restored on every bind because the P6Fit branch may have cleared it on this recycled
        // view.
        holder.binding.tvSpeed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ride_ave_speed, 0, 0, 0)

        // Shown as raw toString output with no duration formatting.
        holder.binding.tvDuration.text = item.exerciseTime.toString()

        // startTime must be non-null; a null value throws here.
        holder.binding.tvDate.text = item.startTime!!.toString()

        val ivAvgTag: ImageView = holder.binding.ivAvgTag
        // Hidden by default each bind; only the P6Fit branch shows it again.
        setAvgTagVisible(ivAvgTag, false)

        // Power replaces distance in the same views. Speed is blanked only when avgSpeed is null,
        // empty or the exact string "0.00".
        if (item.isP6Fit) {
            holder.binding.tvDistance.text = item.power.toString()
            holder.binding.tvUnit.text = "W"
            setAvgTagVisible(holder.binding.ivAvgTag, true)

            if (item.avgSpeed.isNullOrEmpty() || item.avgSpeed == "0.00") {
                holder.binding.tvSpeed.text = ""
                holder.binding.tvSpeed.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        // nowTime 0 to 3 selects morning, noon, night or evening styling. Any other value matches
        // no branch, so these views keep whatever an earlier bind set.
        when (item.nowTime) {
            0 -> {
                // inOrOut 0 and 1 choose the in or out label; any other value falls back to the
                // generic period label.
                holder.binding.tvName.text = when (item.inOrOut){
                    0 -> ResUtil.getString(R.string.record_detail_share_in_ride_morning)
                    1 -> ResUtil.getString(R.string.record_detail_share_out_ride_morning)
                    else -> ResUtil.getString(R.string.activity_morning)
                }
                // A non-empty custom name overrides the default label. The period colour and
                // background are still applied after it.
                if (!item.name.isNullOrEmpty()) {
                    holder.binding.tvName.text = item.name
                }
                holder.binding.tvName.setTextColor(ResUtil.getColor(BaseR.color.text_mom))
                holder.binding.rootRecord.setBackgroundResource(BaseR.drawable.bg_record_card_morning)
                holder.binding.imgTime.setImageResource(BaseR.drawable.icon_morning)
            }
            1 -> {
                holder.binding.tvName.text = when (item.inOrOut){
                    0 -> ResUtil.getString(R.string.record_detail_share_in_ride_noon)
                    1 -> ResUtil.getString(R.string.record_detail_share_out_ride_noon)
                    else -> ResUtil.getString(R.string.activity_noon)
                }
                if (!item.name.isNullOrEmpty()) {
                    holder.binding.tvName.text = item.name
                }
                holder.binding.tvName.setTextColor(ResUtil.getColor(BaseR.color.text_non))
                holder.binding.rootRecord.setBackgroundResource(BaseR.drawable.bg_record_card_noon)
                holder.binding.imgTime.setImageResource(BaseR.drawable.icon_middle_noon)
            }
            2 -> {
                holder.binding.tvName.text = when (item.inOrOut){
                    0 -> ResUtil.getString(R.string.record_detail_share_in_ride_night)
                    1 -> ResUtil.getString(R.string.record_detail_share_out_ride_night)
                    else -> ResUtil.getString(R.string.activity_night)
                }
                if (!item.name.isNullOrEmpty()) {
                    holder.binding.tvName.text = item.name
                }
                holder.binding.tvName.setTextColor(ResUtil.getColor(BaseR.color.text_night))
                holder.binding.rootRecord.setBackgroundResource(BaseR.drawable.bg_record_night)
                holder.binding.imgTime.setImageResource(BaseR.drawable.icon_night)
            }
            3 -> {
                holder.binding.tvName.text = when (item.inOrOut){
                    0 -> ResUtil.getString(R.string.record_detail_share_in_ride_evening)
                    1 -> ResUtil.getString(R.string.record_detail_share_out_ride_evening)
                    else -> ResUtil.getString(R.string.activity_evenfall)
                }
                if (!item.name.isNullOrEmpty()) {
                    holder.binding.tvName.text = item.name
                }
                holder.binding.tvName.setTextColor(ResUtil.getColor(BaseR.color.text_evening))
                holder.binding.rootRecord.setBackgroundResource(BaseR.drawable.bg_record_evenfall)
                holder.binding.imgTime.setImageResource(BaseR.drawable.icon_evenfall)
            }
        }

        holder.binding.root.setOnClickListener(debounce(500L) {
            onClick.accept(item)
        }
        )
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecordHolder {
        // Stored but not read by the binding code.
        context = inflater.context
        // Inflated against the parent without attaching, so the root's layout_ attributes from
        // XML are applied, like the other binders.
        val binding = ItemRecordBinding.inflate(inflater, parent, false)
        return RecordHolder(binding)
    }

    // Hides the tag by collapsing its width instead of changing visibility
    private fun setAvgTagVisible(view: View, visible: Boolean) {
        val layoutParams = view.layoutParams
        layoutParams.width = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        // Reassigning the params makes the view re-measure with the new width. The view must
        // already have layout params, as it does after inflation.
        view.layoutParams = layoutParams
    }
}
