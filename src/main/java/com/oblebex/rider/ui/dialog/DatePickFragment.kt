/*
 * Shows a bottom wheel picker for year, month and day, and reports the chosen date to the listener
 * as three Ints. The year wheel spans 1900 to the current year. The month and day wheels read the
 * shared localMonthList and localDayList through live adapters, so rebuilding a list changes what
 * the wheel shows. Picking a year rebuilds months and then days, and picking a month rebuilds
 * days. Each rebuild keeps the old index when it still fits and otherwise jumps to the first
 * entry. Months and days after today are never offered.
 */
package com.oblebex.rider.ui.dialog

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogDatePickBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.lib_sdk_base.R.style
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.ScreenUtil
import java.util.Calendar

class DatePickFragment constructor(
    private val contextInfo: Context,
    private var inititalYear: String,
    private var inititalMonth: String,
    private var inititalDay: String,
    private var listener: (year: Int, month: Int, day: Int) -> Unit
):
    BaseDialog<DialogDatePickBinding>(
        contextInfo,
        width = ScreenUtil.getScreenWidth(contextInfo),
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        gravity = Gravity.BOTTOM,
        animStyle = style.SlideAnimation
    ) {

    /**
     * Backing lists for the month and day adapters; entries are plain numbers as strings, starting
     * at "1", with no leading zeros.
     */
    private val localMonthList = arrayListOf<String>()
    private val localDayList = arrayListOf<String>()

    /**
     * Fills localDayList with "1" to "N". N is today's day when the chosen year and month are the
     * current ones, and otherwise the month length from DateUtil.getMonthDays; e.g. on day 17 of
     * the current month the list holds 17 entries.
     */
    private fun buildDaysByYearMonth(
        currentYear: Int,
        currentMonth: Int,
        currentDay: Int,
        year: Int,
        month: Int
    ) {
        //清空天数，并设置当前月有多少天
        localDayList.clear()
        val days = DateUtil.getMonthDays(year, month)
        if (currentYear == year && currentMonth == month) {
            for (dayTemp in 1..currentDay) {
                localDayList.add("" + dayTemp)
            }
        } else {
            for (i in 1..days) {
                localDayList.add("" + i)
            }
        }
    }

    /**
     * Fills localMonthList with "1" up to currentMonth for the current year, and "1" to "12" for
     * any other year. The pre-increment adds 1 before each append, so with currentMonth 5 the loop
     * appends 1 to 5 and stops when monthTemp reaches 5.
     */
    private fun buildMonthByYear(currentMonth: Int, currentYear: Int, year: Int) {
        //清空月份，并设置当年有多少个月
        localMonthList.clear()
        var monthTemp = 0
        if (year == currentYear) {
            while (currentMonth > monthTemp) {
                localMonthList.add("" + ++monthTemp)
            }
        } else {
            while (12 > monthTemp) {
                localMonthList.add("" + ++monthTemp)
            }
        }
    }

    private fun initWheelStyle(wv: WheelView) {
        wv.setCyclic(false);//是否循环滚动
        wv.setItemsVisibleCount(3);//每组显示三条数据
        wv.setTextColorCenter(context.resources.getColor(R.color.color_1D2529))
        wv.setTextSize(20F);
        wv.setTextColorOut(context.resources.getColor(R.color.font_gray))
        wv.setDividerType(WheelView.DividerType.WRAP);
        wv.setDividerColor(context.resources.getColor(R.color.white))
    }

    override fun initView() {
        super.initView()
        val calendar = Calendar.getInstance()
        val currentYear = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so 1 is added to match the 1-based month strings.
        val currentMonth = calendar[Calendar.MONTH] + 1
        val currentDay = calendar[Calendar.DAY_OF_MONTH]
        /**
         * 初始化年份列表
         */
        val yearList = arrayListOf<String>()
        // Index i holds year 1900 + i, which is why the default index below is currentYear - 1900,
        // the last entry.
        for (year in 1900..currentYear) {
            yearList.add(year.toString()+"")
        }
        //年
        val wheelYearSepAdapter = ArrayWheelAdapter(yearList)
        mBinding.wheelYear.adapter = wheelYearSepAdapter
        mBinding.wheelYear.currentItem = if (TextUtils.isEmpty(inititalYear)) currentYear - 1900 else yearList.indexOf(
            inititalYear
        )
        initWheelStyle(mBinding.wheelYear)
        // Months are rebuilt first because the day list depends on the selected month. E.g. with
        // month 9 selected, moving to the current year while it is in month 5 leaves index 8 past
        // the 5 entries, so the month resets to 1.
        mBinding.wheelYear.setOnItemSelectedListener {
            val currentSelectMonth: Int = mBinding.wheelMonth.currentItem
            buildMonthByYear(currentMonth, currentYear, yearList[it].toInt())
            // Keeps the previous month index unless it is not below the new list's size, in
            // which case it goes back to the first month.
            if (currentSelectMonth < localMonthList.size) {
                mBinding.wheelMonth.currentItem = currentSelectMonth
            } else {
                mBinding.wheelMonth.currentItem = 0
            }
            val currentSelectDay: Int = mBinding.wheelDay.currentItem
            // Days are rebuilt from the wheels' current indices, which now include the clamped
            // month; e.g. day 31 (index 30) in a 30-day month resets to day 1.
            buildDaysByYearMonth(
                currentYear, currentMonth, currentDay,
                yearList[mBinding.wheelYear.currentItem].toInt(),
                localMonthList[mBinding.wheelMonth.currentItem].toInt()
            )
            if (currentSelectDay < localDayList.size) {
                mBinding.wheelDay.currentItem = currentSelectDay
            }else{
                mBinding.wheelDay.currentItem = 0
            }
        }
        // The month list is built for the initial year, or the current year when none is given.
        buildMonthByYear(currentMonth, currentYear, if (TextUtils.isEmpty(inititalYear)) currentYear else inititalYear.toInt())
        // Reads localMonthList on every call instead of copying it, so later buildMonthByYear
        // calls change the visible items; an out-of-range index gives an empty string.
        mBinding.wheelMonth.adapter = (object : WheelAdapter<String> {
            override fun getItemsCount(): Int {
                return localMonthList.size
            }

            override fun getItem(index: Int): String {
                return if (index >= 0 && index < localMonthList.size) {
                    localMonthList[index]
                } else ""
            }

            // 未找到时返回第一项
            override fun indexOf(o: String): Int {
                localMonthList.forEachIndexed { index, item ->
                    if (o == item) return index
                }
                return 0
            }
        })
        // The initial month goes through toInt().toString() so that "05" becomes "5" and matches
        // the list entries; with no initial month, currentMonth - 1 selects this month.
        mBinding.wheelMonth.currentItem =
            (if (TextUtils.isEmpty(inititalMonth)) currentMonth - 1 else (localMonthList.indexOf(inititalMonth.toInt().toString())))
        initWheelStyle(mBinding.wheelMonth)
        // A month change keeps the selected year and rebuilds only the day list, then clamps the
        // day index as the year listener does.
        mBinding.wheelMonth.setOnItemSelectedListener {
            val currentDaySelect: Int = mBinding.wheelDay.currentItem
            val selectYear: Int = yearList[mBinding.wheelYear.currentItem].toInt()
            buildDaysByYearMonth(
                currentYear, currentMonth, currentDay,
                selectYear,
                localMonthList[it].toInt()
            )
            if (currentDaySelect < localDayList.size) {
                mBinding.wheelDay.currentItem = currentDaySelect
            }else{
                mBinding.wheelDay.currentItem = 0
            }
        }
        // The initial day list must match the initial year and month before the day adapter and
        // index are set.
        buildDaysByYearMonth(
            currentYear, currentMonth, currentDay,
            if (TextUtils.isEmpty(inititalYear)) currentYear else inititalYear.toInt(),
            if (TextUtils.isEmpty(inititalMonth)) currentMonth else inititalMonth.toInt()
        )
        mBinding.wheelDay.adapter = object : WheelAdapter<String> {
            override fun getItemsCount(): Int {
                return localDayList.size
            }

            override fun getItem(index: Int): String {
                return if (index >= 0 && index < localDayList.size) {
                    localDayList[index]
                } else ""
            }

            // 未找到时返回第一项
            override fun indexOf(o: String): Int {
                localDayList.forEachIndexed { index, item ->
                    if (o == item) return index
                }
                return 0
            }
        }
        // As with months, the initial day is normalised through toInt().toString(); with none
        // given, currentDay - 1 selects today.
        mBinding.wheelDay.currentItem =
            (if (TextUtils.isEmpty(inititalDay)) currentDay - 1 else (localDayList.indexOf(
                inititalDay.toInt().toString()
            )))
        initWheelStyle(mBinding.wheelDay)
        mBinding.tvCancel.setOnClickListener(debounce(500L) { _: View ->
            dismiss()
        })
        // Reads the selected strings at the three wheel indices, drops one leading "0" if present,
        // parses them, passes year, month and day to the listener, then closes.
        mBinding.tvComplete.setOnClickListener(debounce(500L) { _: View ->
            listener.invoke(
                yearList[mBinding.wheelYear.currentItem].toInt(),
                if ((localMonthList[mBinding.wheelMonth.currentItem]).startsWith("0")) (localMonthList[mBinding.wheelMonth.currentItem]).substring(
                    1
                ).toInt() else (localMonthList[mBinding.wheelMonth.currentItem]).toInt(),
                if ((localDayList[mBinding.wheelDay.currentItem]).startsWith("0")) (localDayList[mBinding.wheelDay.currentItem]).substring(
                    1
                ).toInt() else (localDayList[mBinding.wheelDay.currentItem]).toInt(),
            )
            dismiss()
        })
    }
}
