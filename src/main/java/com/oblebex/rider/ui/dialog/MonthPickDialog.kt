/*
 * Shows a bottom sheet with a year wheel and a month wheel, and hands the chosen year and month
 * strings to resultListener on confirm. The year wheel shows yearList as given. The month wheel
 * reads localMonthList, which buildMonthByYear fills with "1" up to the current month for the
 * current year and "1" to "12" for any other year. Changing the year clears and rebuilds that
 * list, keeping the month position when it still fits. Labels come from DateUtil.getMonth, while
 * the returned month is the list string.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogDoublePickBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.lib_sdk_base.R as BaseR
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.ScreenUtil
import java.util.Calendar

/**
 * 年月选择器选择界面
 */
class MonthPickDialog(
    private val contextInfo: Context,
    private var initialYear: String,
    private var initialMonth: String?,
    private var yearList: ArrayList<String>,
    private var monthList: ArrayList<String>,
    private var resultListener: (String, String) -> Unit
) :
    BaseDialog<DialogDoublePickBinding>(
        contextInfo,
        width = ScreenUtil.getScreenWidth(contextInfo),
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        gravity = Gravity.BOTTOM,
        animStyle = BaseR.style.SlideAnimation
    ) {
    /**
     * Shared by the month adapter, the year listener and the confirm handler. It must be cleared
     * before each rebuild because buildMonthByYear only appends.
     */
    private val localMonthList = ArrayList<String>()

    /**
     * For example, in May (maxMonth 5) the current year gets "1".."5", and any other year gets
     * twelve entries.
     */
    private fun buildMonthByYear(maxMonth: Int, currentYear: Int, year: Int) {
        if (year == currentYear) {
            for (index in 0 until maxMonth) {
                localMonthList.add((index + 1).toString())
            }
        } else {
            for (index in 0 until 12) {
                localMonthList.add((index + 1).toString())
            }
        }
    }

    private fun initWheelStyle(view: WheelView) {
        view.setCyclic(false)
        view.setItemsVisibleCount(3)
        view.setTextColorCenter(context.resources.getColor(R.color.color_1D2529))
        view.setTextSize(20F)
        view.setTextColorOut(context.resources.getColor(R.color.font_gray))
        view.setDividerType(WheelView.DividerType.WRAP)
        view.setDividerColor(context.resources.getColor(R.color.white))
    }

    override fun initView() {
        super.initView()
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so May reads 4 and becomes 5.
        val currentMonth = calendar.get(Calendar.MONTH) + 1

        mBinding.tvTitle.text = context.getString(R.string.common_select_time_period)
        mBinding.tvLabelOne.text = ""
        mBinding.tvLabelTwo.text = ""
        mBinding.wheelOne.adapter = ArrayWheelAdapter(yearList)
        mBinding.wheelOne.currentItem = yearList.indexOf(initialYear)
        initWheelStyle(mBinding.wheelOne)
        // initialYear must parse as an integer, or toInt throws.
        buildMonthByYear(currentMonth, currentYear, initialYear.toInt())
        mBinding.wheelTwo.adapter = object : WheelAdapter<String> {
            override fun getItem(position: Int): String {
                // Labels come from DateUtil.getMonth, not the list strings. Entries always run
                // 1..n, so position i holds month i + 1. Out-of-range positions show an empty
                // label.
                return if (position in 0 until localMonthList.size) {
                    DateUtil.getMonth(position + 1)
                } else {
                    ""
                }
            }

            override fun getItemsCount(): Int {
                return localMonthList.size
            }

            // Falls back to 0 for an unmatched item, which selects the first month.
            override fun indexOf(item: String): Int {
                localMonthList.forEachIndexed { index, s ->
                    if (item == s) {
                        return index
                    }
                }
                return 0
            }
        }
        // A null or missing initialMonth gives -1, which is raised to 0 so the first month is
        // selected.
        mBinding.wheelTwo.currentItem = localMonthList.indexOf(initialMonth).coerceAtLeast(0)
        initWheelStyle(mBinding.wheelTwo)

        mBinding.wheelOne.setOnItemSelectedListener { index ->
            val oldItem = mBinding.wheelTwo.currentItem
            localMonthList.clear()
            val curYear = yearList[index].toInt()
            buildMonthByYear(currentMonth, currentYear, curYear)
            // For example, moving from a past year at month 9 (index 8) to the current year in May
            // (5 entries) resets the selection to index 0.
            if (oldItem < localMonthList.size) {
                mBinding.wheelTwo.currentItem = oldItem
            } else {
                mBinding.wheelTwo.currentItem = 0
            }
        }
        mBinding.tvCancel.setOnClickListener(debounce(500L) {
            dismiss()
        })
        mBinding.tvComplete.setOnClickListener(debounce(500L) {
            // Returns the list string at the wheel index, not the label that getItem displayed.
            resultListener(yearList[mBinding.wheelOne.currentItem], localMonthList[mBinding.wheelTwo.currentItem])
            dismiss()
        })
    }
}
