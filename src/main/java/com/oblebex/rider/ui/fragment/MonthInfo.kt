package com.oblebex.rider.ui.fragment

import com.oblebex.rider.utils.DateUtil
import java.util.ArrayList
import java.util.Calendar

/**
 * The days list reference is stored as given, not copied.
 */
class MonthInfo(var year: Int, var month: Int, var days: ArrayList<DayInfo>)

/** The months from January of startYear to curMonth of curYear (at most to December of endYear), in order. */
fun buildMonthInfoList(startYear: Int, endYear: Int, curYear: Int, curMonth: Int): List<MonthInfo> {
    val list = ArrayList<MonthInfo>()
    for (year in startYear..endYear) {
        for (month in 1..(if (year == curYear) curMonth else 12)) {
            list.add(MonthInfo(year, month, ArrayList(buildDayInfoOfMonth(year, month, true))))
        }
        if (year == curYear) break
    }
    return list
}

/** Blank cells up to the month's first weekday (Sunday first), then its days; blank cells fill the last week unless trimEnd. */
fun buildDayInfoOfMonth(year: Int, month: Int, trimEnd: Boolean): List<DayInfo> {
    val list = ArrayList<DayInfo>()
    repeat(DateUtil.getStartWeekDayOfMonth(year, month)) { list.add(DayInfo(year, month, "")) }
    for (day in 1..DateUtil.getMonthDays(year, month)) list.add(DayInfo(year, month, day.toString()))
    while (!trimEnd && list.size % 7 != 0) list.add(DayInfo(year, month, ""))
    return list
}

/** Whether the day is a real day from 2010/1/1 up to today. */
fun isFrom2010ToToday(dayInfo: DayInfo): Boolean {
    if (dayInfo.dayText.isEmpty()) return false
    val day = Calendar.getInstance().apply { set(dayInfo.year, dayInfo.month - 1, dayInfo.dayText.toInt()) }
    return dayInfo.year >= 2010 && !day.after(Calendar.getInstance())
}
