/*
 * Shows one calendar week per item as seven day cells, Sunday to Saturday, each with a selection
 * highlight and a record marker. setDataList replaces all weeks, and setMonthInfo stores the month
 * record data shared by every week. On bind, each day's hasRecord is recomputed by matching its
 * date against that data, then colors and marker visibility are applied. Tapping a day marks only
 * that day selected within its own week and passes the day and its index to onClick. The highlight
 * is redrawn only when the item is bound again, for example through refreshItem.
 */
package com.oblebex.rider.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemVpWeekDayBinding
import com.oblebex.rider.entity.TotalMonthInfo
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.inVisible
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.ui.fragment.DayInfo
import com.oblebex.rider.widget.RTextView
import java.util.Locale

class WeekendAdapter(private val onClick: (info: DayInfo, index: Int) -> Unit) :
    RecyclerView.Adapter<WeekendAdapter.WeekDayAdapterHolder>() {

    /**
     * Each element is one week; binding reads indices 0 to 6, so every inner list needs at least
     * seven days, with index 0 as Sunday.
     */
    private val dayList: ArrayList<List<DayInfo>> = arrayListOf()
    /**
     * When null, no day gets a record marker, because hasRecord is cleared and never set.
     */
    private var recordMonthInfo: TotalMonthInfo? = null  // 有记录的月数据

    inner class WeekDayAdapterHolder(var binding: ItemVpWeekDayBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return dayList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekDayAdapterHolder {
        return WeekDayAdapterHolder(
            ItemVpWeekDayBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: WeekDayAdapterHolder, position: Int) {
        // The click lambdas capture this same list object, so changing selected there changes the
        // stored week data itself.
        val list = dayList[position]
        holder.binding.run {
            tvSunday.text = list[0].dayText
            tvMonday.text = list[1].dayText
            tvTuesday.text = list[2].dayText
            tvWednesday.text = list[3].dayText
            tvThursday.text = list[4].dayText
            tvFriday.text = list[5].dayText
            tvSaturday.text = list[6].dayText
            updateSelectedView(list, this)
            llSunday.setOnClickListener(debounce(200L) {
                // 标记选中并更新UI
                updateWeekDaysState(list, 0)
                // The debounce ignores repeat taps within 200 ms; the cells are not redrawn here.
                onClick.invoke(list[0], 0)
            })

            llMonday.setOnClickListener(debounce(200L) {
                updateWeekDaysState(list, 1)
                onClick.invoke(list[1], 1)
            })

            llTuesday.setOnClickListener(debounce(200L) {
                updateWeekDaysState(list, 2)
                onClick.invoke(list[2], 2)

            })

            llWednesday.setOnClickListener(debounce(200L) {
                updateWeekDaysState(list, 3)
                onClick.invoke(list[3], 3)

            })

            llThursday.setOnClickListener(debounce(200L) {
                updateWeekDaysState(list, 4)
                onClick.invoke(list[4], 4)

            })

            llFriday.setOnClickListener(debounce(200L) {
                updateWeekDaysState(list, 5)
                onClick.invoke(list[5], 5)

            })

            llSaturday.setOnClickListener(debounce(200L) {
                updateWeekDaysState(list, 6)
                onClick.invoke(list[6], 6)
            })
        }
    }

    private fun setViewState(
        info: DayInfo,
        view: RTextView,
        imageView: ImageView,
        isRecord: Boolean,
    ) {
        if (info.selected) {
            view.setTextColor(ResUtil.getColor(R.color.white))
            view.setBackgroundColorNormal(ResUtil.getColor(com.oblebex.rider.lib_sdk_base.R.color.btn_primary))
        } else {
            view.setTextColor(ResUtil.getColor(R.color.color_1D2529))
            view.setBackgroundColorNormal(ResUtil.getColor(com.oblebex.rider.lib_sdk_base.R.color.colorTransparent))
        }
        if (isRecord) {
            imageView.visible()
        } else {
            imageView.inVisible()
        }
    }

    private fun updateSelectedView(list: List<DayInfo>, binding: ItemVpWeekDayBinding) {
        list.forEach {
            // Cleared first so that a true value left by an earlier bind does not remain after the
            // record data changes.
            it.hasRecord = false
            val date =
                it.year.toString() + "/" + String.format(Locale.US,"%02d", it.month) + "/" + String.format(Locale.US,"%02d", it.dayText.toInt())
            // All three months are searched because a week can cross a month boundary; any
            // matching day with a non-empty recordList sets true, and no later match resets it.
            recordMonthInfo?.let { info ->
                info.currentMonthInfo?.dataList?.forEach { dayInfo ->
                    if (dayInfo.day == date) {
                        if (!dayInfo.recordList.isNullOrEmpty())
                            it.hasRecord = true
                    }
                }
            }
            recordMonthInfo?.let { info ->
                info.prevMonthInfo?.dataList?.forEach { dayInfo ->
                    if (dayInfo.day == date) {
                        if (!dayInfo.recordList.isNullOrEmpty())
                            it.hasRecord = true
                    }
                }
            }
            recordMonthInfo?.let { info ->
                info.nextMonthInfo?.dataList?.forEach { dayInfo ->
                    if (dayInfo.day == date) {
                        if (!dayInfo.recordList.isNullOrEmpty())
                            it.hasRecord = true
                    }
                }
            }
        }
        setViewState(list[0], binding.tvSunday, binding.imgSunday, list[0].hasRecord)
        setViewState(list[1], binding.tvMonday, binding.imgMonday, list[1].hasRecord)
        setViewState(list[2], binding.tvTuesday, binding.imgTuesday, list[2].hasRecord)
        setViewState(list[3], binding.tvWednesday, binding.imgWednesday, list[3].hasRecord)
        setViewState(list[4], binding.tvThursday, binding.imgThursday, list[4].hasRecord)
        setViewState(list[5], binding.tvFriday, binding.imgFriday, list[5].hasRecord)
        setViewState(list[6], binding.tvSaturday, binding.imgSaturday, list[6].hasRecord)
    }

    private fun updateWeekDaysState(list: List<DayInfo>, selectedIndex: Int) {
        // Sets exactly one day true when selectedIndex is 0 to 6 and clears the rest; other weeks
        // keep their own flags.
        list.forEachIndexed { index, dayInfo ->
            dayInfo.selected = index == selectedIndex
        }
    }

    /**
     * Rebinds one week, so selection or record changes made without a notify become visible.
     */
    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    fun setDataList(dataList: List<List<DayInfo>>) {
        dayList.clear()
        dayList.addAll(dataList)
        // Redraws every week, because the whole list may have changed.
        notifyDataSetChanged()
    }

    fun setMonthInfo(recordMonthInfo: TotalMonthInfo?, position: Int) {
        this.recordMonthInfo = recordMonthInfo
        // Passing -1 stores the data without a redraw; it shows on the next bind.
        if (position != -1) {
            notifyItemChanged(position)
        }
    }
}
