/*
 * Feeds month pages to a calendar view, one page per MonthInfo. A single RecordMonthInfo is shared
 * by all pages and passed to each page as it binds. Day taps from any page go to the supplied
 * consumer. Call setDataList to fill the pages, then setMonthInfo to attach records and refresh
 * one page.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemVpCalendarMonthBinding
import com.oblebex.rider.entity.RecordMonthInfo
import com.oblebex.rider.ui.fragment.DayInfo
import com.oblebex.rider.ui.fragment.MonthInfo
import java.util.ArrayList

class MonthAdapter(private val contextInfo: Context, private val onClick : Consumer<DayInfo>) :
    RecyclerView.Adapter<MonthAdapter.MonthHolder>() {
    /**
     * Owned copy of the pages; setDataList replaces it wholesale and redraws everything.
     */
    private val monthList = ArrayList<MonthInfo>()

    /**
     * Shared across every page, so a page bound later also shows these records, not only the page
     * refreshed in setMonthInfo.
     */
    private var recordMonthInfo : RecordMonthInfo? = null

    val monthInfo : RecordMonthInfo? get() = recordMonthInfo

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
        val binding = ItemVpCalendarMonthBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MonthHolder(binding)
    }

    override fun onBindViewHolder(holder: MonthHolder, position: Int) {
        val monthInfo = monthList[position]
        holder.binding.calendarView.setMonthData(monthInfo, monthInfo.days)
        holder.binding.calendarView.setRecordInfo(recordMonthInfo)
        // Re-registered on every bind so a recycled page forwards taps for its current month.
        holder.binding.calendarView.setItemClick { onClick.accept(it) }
    }
    override fun getItemCount(): Int {
        return monthList.size
    }

    fun setDataList(dataList: List<MonthInfo>) {
        monthList.clear()
        monthList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun setMonthInfo(monthInfo: RecordMonthInfo?, position: Int) {
        // A non-null info with an empty dataList is ignored and the previous records stay. Null is
        // accepted and clears them. A position of -1 stores the info without refreshing any page.
        if (monthInfo?.dataList?.isEmpty() == true) return
        recordMonthInfo = monthInfo
        if (position != -1) notifyItemChanged(position)
    }

    inner class MonthHolder(var binding: ItemVpCalendarMonthBinding) :
        RecyclerView.ViewHolder(binding.getRoot())
}
