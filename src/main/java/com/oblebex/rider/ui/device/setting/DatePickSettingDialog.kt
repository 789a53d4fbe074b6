/*
 * Shows three linked wheels for year, month and day, and returns the chosen date as a
 * YearMonthDay. Years run from 1900 to the current year, and the month and day lists are cut off
 * at today so that future dates cannot be picked. The month and day adapters read the shared
 * localMonthList and localDayList directly, so rebuilding a list in place changes what its wheel
 * shows. Picking a year rebuilds the months and then the days, and picking a month rebuilds the
 * days. Each listener keeps the previous index if it still fits and otherwise returns to the first
 * item. In initView each list is built before its wheel's current item is set.
 */
package com.oblebex.rider.ui.device.setting

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import android.content.Context
import com.contrarywind.view.WheelView
import com.oblebex.rider.R
import com.oblebex.rider.data.model.YearMonthDay
import com.oblebex.rider.databinding.DialogDatePickLayoutBinding
import com.oblebex.rider.ui.dialog.setting.SettingActionDialog
import com.oblebex.rider.utils.DateUtil
import com.contrarywind.adapter.WheelAdapter
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar

class DatePickSettingDialog(
    context: Context,
    scope: CoroutineScope,
    private val title: String,
    private var initialDate: YearMonthDay,
    private val onConfirm: suspend (YearMonthDay) -> Unit
) : SettingActionDialog<DialogDatePickLayoutBinding>(context, scope) {

    /**
     * Holds the month labels for the month adapter; it is cleared and refilled in place, so the
     * adapter is never replaced.
     */
    private val localMonthList: ArrayList<String> = arrayListOf()
    /**
     * Holds the day labels for the day adapter, refilled in place in the same way as the month
     * list.
     */
    private val localDayList: ArrayList<String> = arrayListOf()

    private fun buildMonthByYear(
        currentMonths: Int,
        currentYear: Int,
        changeYear: Int
    ) {
        // For the current year only months up to today's month are offered, for example "1".."5"
        // when today is in May; every other year gets "1".."12".
        localMonthList.clear()
        when (changeYear) {
            currentYear -> {
                for (index in 0 until currentMonths) {
                    localMonthList.add((index + 1).toString())
                }
            }

            else -> {
                for (index in 0 until 12) {
                    localMonthList.add((index + 1).toString())
                }
            }
        }
    }

    private fun buildDaysByYearMonth(
        currentYear: Int,
        currentMonths: Int,
        currentDay: Int,
        changeYear: Int,
        changeMonth: Int,
    ) {
        localDayList.clear()
        // Days in the chosen month from DateUtil, used only when that month is not today's month.
        val changeYearDayCount = DateUtil.getMonthDays(changeYear, changeMonth)

        when {
            // In today's month the list stops at today, so on the 14th it holds "1".."14".
            currentYear == changeYear && currentMonths == changeMonth -> {
                for (day in 0 until currentDay) {
                    localDayList.add((day + 1).toString())
                }
            }

            else -> {
                for (day in 1..changeYearDayCount) {
                    localDayList.add(day.toString())
                }
            }
        }
    }

    /**
     * Returns the label shown at the selected position; the cast holds because all three adapters
     * set here hold strings.
     */
    private fun getCurValue(wheelView: WheelView) = wheelView.adapter.getItem(wheelView.currentItem) as String

    private fun getInitialYear() = initialDate.year

    private fun getInitialMonth() = initialDate.month

    private fun getInitialDay() = initialDate.day

    private fun initWheelStyle(wheelView: WheelView) {
        wheelView.setCyclic(false)
        wheelView.setItemsVisibleCount(3)
        wheelView.setTextColorCenter(context.resources.getColor(R.color.color_1D2529))
        wheelView.setTextSize(20f)
        wheelView.setTextColorOut(context.resources.getColor(R.color.font_gray))
        wheelView.setDividerType(WheelView.DividerType.WRAP)
        wheelView.setDividerColor(context.resources.getColor(R.color.white))
    }

    override fun initView() {
        super.initView()

        mBinding.tvTitle.text = title

        // Calendar.MONTH counts from zero, hence the +1 to get months 1..12.
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonths = calendar.get(Calendar.MONTH) + 1
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)

        // 当前调整范围1900-当前
        val yearList = (1900..currentYear).toList()

        // "年","月"不在范围时展开默认值,否则展开具体的数值
        val yearValueOutOfRange = !yearList.contains(getInitialYear())
        // A month outside 1..12 makes the month wheel start at today's month.
        val monthOutOfRange = getInitialMonth() !in 1..12

        //region 初始化"年"列表
        val yearDataList = yearList.map { it.toString() }.toMutableList()
        val yearWheelAdapter = ArrayWheelAdapter(yearDataList)
        contentBinding.wheelYear.setAdapter(yearWheelAdapter)
        //设置默认年份
        contentBinding.wheelYear.currentItem = if (yearValueOutOfRange) {
            // The list starts at 1900, so year Y sits at index Y - 1900; this picks the last
            // entry, the current year.
            currentYear - 1900
        } else {
            yearList.indexOf(getInitialYear())
        }

        initWheelStyle(contentBinding.wheelYear)

        //年份监听
        contentBinding.wheelYear.setOnItemSelectedListener { index ->
            var currentPosition = contentBinding.wheelMonth.currentItem
            val changeYear = yearList[index]
            // The month count depends on the year, so it is rebuilt before the month index is
            // checked.
            buildMonthByYear(currentMonths, currentYear, changeYear)

            when {
                // Keeps the month index if it still exists, otherwise resets to January; for
                // example, index 10 (November) resets to 0 when moving to the current year with
                // only 5 months.
                currentPosition < (localMonthList.size) -> contentBinding.wheelMonth.currentItem = currentPosition
                else -> contentBinding.wheelMonth.currentItem = 0
            }

            //这月有多少天
            currentPosition = contentBinding.wheelDay.currentItem
            val currentYearTemp = yearList[contentBinding.wheelYear.currentItem]            // 当前选中的年
            // Read after any reset above, so the days are built for the month that is actually
            // shown.
            val currentMonthTemp = localMonthList[contentBinding.wheelMonth.currentItem].toInt()            // 当前选中的月

            buildDaysByYearMonth(
                currentYear,
                currentMonths,
                currentDay,
                currentYearTemp,
                currentMonthTemp
            )

            when {
                // Keeps the day position when it still fits, for example day 31 resets to the
                // first day when moving to a 30-day month.
                currentPosition < (localDayList.size) -> contentBinding.wheelDay.currentItem = currentPosition
                else -> contentBinding.wheelDay.currentItem = 0
            }
        }
        //endregion

        //region 初始化"月"列表
        buildMonthByYear(currentMonths, currentYear, if (yearValueOutOfRange) currentYear else getInitialYear())

        // Reads localMonthList on every call, so changes made by the listeners show up at once; an
        // index outside the list yields an empty label.
        val monthAdapter = object : WheelAdapter<String> {
            override fun getItem(index: Int): String {
                return if (index >= 0 && index < localMonthList.size) {
                    localMonthList[index]
                } else {
                    ""
                }
            }

            override fun getItemsCount(): Int {
                return localMonthList.size
            }

            override fun indexOf(o: String): Int {
                localMonthList.forEachIndexed { index, month ->
                    if (o == month) {
                        return index
                    }
                }
                // A label that is not in the list maps to the first item.
                return 0
            }
        }
        contentBinding.wheelMonth.setAdapter(monthAdapter)
        //设置默认月份
        contentBinding.wheelMonth.currentItem = if (monthOutOfRange) {
            // Index of today's month, which is valid in any year because index currentMonths - 1
            // lies within the list built above.
            currentMonths - 1
        } else {
            // Labels are unpadded numbers, so month 3 is looked up as "3".
            localMonthList.indexOf(getInitialMonth().toString())
        }
        initWheelStyle(contentBinding.wheelMonth)

        //月份切换监听
        contentBinding.wheelMonth.setOnItemSelectedListener { index ->
            val currentPosition = contentBinding.wheelDay.currentItem                           // 当前选中的天
            yearList[index]
            val currentYearTemp = yearList[contentBinding.wheelYear.currentItem]                // 当前选中的年
            // The month comes from the chosen index, while the year comes from the year wheel's
            // current position.
            val currentMonthTemp = localMonthList[index].toInt()                                // 当前选中的月

            buildDaysByYearMonth(currentYear, currentMonths, currentDay, currentYearTemp, currentMonthTemp)
            //根据切换数量判断是否重置
            if (currentPosition < (localDayList.size)) {
                contentBinding.wheelDay.currentItem = currentPosition
            } else {
                contentBinding.wheelDay.currentItem = 0
            }
        }
        //endregion

        //region 初始化这个月的天数，根据年份、月份的切换改变天数数量
        buildDaysByYearMonth(
            currentYear,
            currentMonths,
            currentDay,
            if (yearValueOutOfRange) currentYear else getInitialYear(),
            if (monthOutOfRange) currentMonths else getInitialMonth()
        )

        // Adapter over localDayList that works the same way as the month adapter, including the
        // empty label for an index outside the list.
        val dayAdapter = object : WheelAdapter<String> {
            override fun getItem(index: Int): String {
                return if (index >= 0 && index < localDayList.size) {
                    localDayList[index]
                } else {
                    ""
                }
            }

            override fun getItemsCount(): Int {
                return localDayList.size
            }

            override fun indexOf(o: String): Int {
                localDayList.forEachIndexed { index, day ->
                    if (o == day) {
                        return index
                    }
                }
                return 0
            }
        }

        contentBinding.wheelDay.setAdapter(dayAdapter)

        //设置默认天；年份不在范围内时，展开当前日期
        contentBinding.wheelDay.currentItem = if (yearValueOutOfRange) {
            // With an unknown year the wheels aim at today, and day d sits at index d - 1 in a
            // list that starts at "1".
            currentDay - 1
        } else {
            // Finds the initial day by its unpadded label in the day list built above.
            localDayList.indexOf(getInitialDay().toString())
        }

        initWheelStyle(contentBinding.wheelDay)
        //endregion
    }

    override suspend fun onBtnConfirmClicked() {
        // The labels are plain integer strings, so they convert straight into the YearMonthDay
        // fields.
        val year = getCurValue(contentBinding.wheelYear).toInt()
        val month = getCurValue(contentBinding.wheelMonth).toInt()
        val day = getCurValue(contentBinding.wheelDay).toInt()

        onConfirm.invoke(YearMonthDay(year, month, day))
    }
}
