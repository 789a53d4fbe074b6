/*
 * Shows one page per day in a RecyclerView, each listing that day's Record entries or an empty
 * view. setDataList supplies the DayInfo pages, and setMonthInfo supplies a TotalMonthInfo holding
 * current, previous and next month data. On each bind the adapter formats the day's date, looks it
 * up in those three month lists, and copies the matching records into the DayInfo. It then builds
 * a nested list whose record clicks go to the onClick consumer.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemVpCalendarDayBinding
import com.oblebex.rider.entity.Record
import com.oblebex.rider.entity.TotalMonthInfo
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.ui.fragment.DayInfo
import com.drakeet.multitype.MultiTypeAdapter
import java.util.Locale

@Suppress("DEPRECATION")
class DayAdapter(private val contextInfo: Context, private val onClick: Consumer<Record>) : RecyclerView.Adapter<DayAdapter.CalendarMonthHolder>() {
    /**
     * Month data that fills each day's records. While it is null every page shows the empty view.
     * It is replaced only through setMonthInfo.
     */
    private var recordMonthInfo: TotalMonthInfo? = null
    /**
     * Pages in display order, where the index in this list is the adapter position.
     */
    private val dayList: MutableList<DayInfo> = mutableListOf()

    inner class CalendarMonthHolder(var binding: ItemVpCalendarDayBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: CalendarMonthHolder, position: Int) {
        val dayInfo = dayList[position]
        // DayInfo objects persist across binds, so the records are cleared first. Without this, a
        // day would keep records from an earlier month info after they are gone from the current
        // one.
        dayInfo.recordList = null
        // Keys must match the day and month strings in the month data; for example, year 2024,
        // month 3 and dayText "7" give "2024/03/07" and "2024/03". dayText must parse as an
        // integer or toInt throws.
        val currentDay = String.format(Locale.US, "%d/%02d/%02d", dayInfo.year, dayInfo.month, dayInfo.dayText.toInt())
        val currentMonth = String.format(Locale.US, "%d/%02d", dayInfo.year, dayInfo.month)
        // The current, previous and next month lists are searched in that order. Each matching day
        // entry with records replaces recordList with a fresh copy, so a later match overwrites an
        // earlier one.
        if (recordMonthInfo?.currentMonthInfo?.month == currentMonth &&
            !recordMonthInfo?.currentMonthInfo?.dataList.isNullOrEmpty()
        ){
            recordMonthInfo?.currentMonthInfo?.dataList?.let { it ->
                for (key in it) {
                    if (key.day == currentDay) {
                        if (!key.recordList.isNullOrEmpty()) {
                            dayInfo.recordList = arrayListOf()
                            dayInfo.recordList!!.addAll(key.recordList!!)
                        }
                    }
                }
            }
        }

        if (recordMonthInfo?.prevMonthInfo?.month == currentMonth &&
            !recordMonthInfo?.prevMonthInfo?.dataList.isNullOrEmpty()
        ){
            recordMonthInfo?.prevMonthInfo?.dataList?.let { it ->
                for (key in it) {
                    if (key.day == currentDay) {
                        if (!key.recordList.isNullOrEmpty()) {
                            dayInfo.recordList = arrayListOf()
                            dayInfo.recordList!!.addAll(key.recordList!!)
                        }
                    }
                }
            }
        }

        if (recordMonthInfo?.nextMonthInfo?.month == currentMonth &&
            !recordMonthInfo?.nextMonthInfo?.dataList.isNullOrEmpty()
        ) {
            recordMonthInfo?.nextMonthInfo?.dataList?.let { it ->
                for (key in it) {
                    if (key.day == currentDay) {
                        if (!key.recordList.isNullOrEmpty()) {
                            dayInfo.recordList = arrayListOf()
                            dayInfo.recordList!!.addAll(key.recordList!!)
                        }
                    }

                }
            }
        }

        // Null and an empty list both count as no records.
        if (dayInfo.recordList.isNullOrEmpty()) {
            holder.binding.emptyView.visible()
            holder.binding.rvRecords.visibleGone()
        } else {
            holder.binding.emptyView.visibleGone()
            holder.binding.rvRecords.visible()
            // A new nested adapter and layout manager are built on every bind that has records,
            // replacing whatever the recycled holder had before.
            val adapter = MultiTypeAdapter()
            adapter.register(
                Record::class.java, RecordViewBinder {
                    // Clicks on a record in the nested list are forwarded to the onClick given to
                    // this adapter.
                    onClick.accept(it)
                })
            adapter.items = dayInfo.recordList!!
            holder.binding.rvRecords.layoutManager = LinearLayoutManager(contextInfo, LinearLayoutManager.VERTICAL, false)
            holder.binding.rvRecords.adapter = adapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarMonthHolder {
        val binding = ItemVpCalendarDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CalendarMonthHolder(binding)
    }

    override fun getItemCount(): Int {
        return dayList.size
    }


    fun getMonthInfo(): TotalMonthInfo? {
        return recordMonthInfo
    }

    fun setDataList(dataList: MutableList<DayInfo>) {
        // Copies the entries, so later changes to the caller's list have no effect until this is
        // called again. Every page is then rebound.
        dayList.clear()
        dayList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun setMonthInfo(info: TotalMonthInfo?, position: Int) {
        recordMonthInfo = info
        // Passing -1 only stores the info without any refresh. Any other position rebinds just
        // that page, so other visible pages keep their old records until they are bound again.
        if (position != -1) {
            notifyItemChanged(position)
        }
    }
}
