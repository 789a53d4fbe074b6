/*
 * Lets the user pick an hour, a minute and a second on three wheels in a full-width dialog that
 * slides in at the bottom of the screen. Each wheel's list starts at 00, so an item's position
 * equals its value, and the constructor values are used directly as the starting positions.
 * Complete reads each wheel's current position, passes the three numbers to the Callback and
 * dismisses the dialog. Cancel only dismisses it.
 */
package com.oblebex.rider.ui.dialog

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.contrarywind.view.WheelView
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogTimePickBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.lib_sdk_base.R as LibR
import com.oblebex.rider.utils.ScreenUtil
import java.util.Locale

/**
 * 时间选择窗口
 */
class TimePickFragment(
    context: Context,
    private var initialHour: Int,
    private var initialMin: Int,
    private var initialSec: Int,
    private var listener: Callback
) : BaseDialog<DialogTimePickBinding>(
    context, width = ScreenUtil.getScreenWidth(context),
    height = ViewGroup.LayoutParams.WRAP_CONTENT,
    gravity = Gravity.BOTTOM,
    style = LibR.style.SlideAnimation
) {

    /**
     * onTimeSelect receives an hour from 0 to 23 and a minute and second from 0 to 59.
     */
    interface Callback {
        fun onTimeSelect(hour: Int, minute: Int, second: Int)
    }

    /**
     * These fields are written by the wheels' selection listeners and are overwritten from
     * currentItem when Complete is tapped.
     */
    private var hour = 0
    private var min = 0
    private var sec = 0


    /**
     * Gives all three wheels the same look: no wrap-around from the last item to the first, three
     * visible rows and a text size of 20.
     */
    private fun initWheelStyle(mView: WheelView) {
        //不显示完整周期

        mView.setCyclic(false)
        //显示3个item
        mView.setItemsVisibleCount(3)
        //中心颜色
        mView.setTextColorCenter(context.resources.getColor(R.color.color_1D2529))
        //文字大小
        mView.setTextSize(20f)
        mView.setTextColorOut(context.resources.getColor(R.color.font_gray))
        mView.setDividerType(WheelView.DividerType.WRAP)
        mView.setDividerColor(context.resources.getColor(R.color.white))
    }


    override fun initView() {
        super.initView()

        //初始化时间选择
        val hours = ArrayList<String>()
        // Locale.US keeps the digits ASCII whatever the device locale is, and the values are
        // zero-padded; for example, 7 becomes 07.
        for (i in 0..23) {
            hours.add(String.format(Locale.US, "%02d", i))
        }

        val minutes = ArrayList<String>()
        val seconds = ArrayList<String>()
        // Minutes and seconds share the 0 to 59 range, so one loop fills both lists.
        for (i in 0..59) {
            minutes.add(String.format(Locale.US, "%02d", i))
            seconds.add(String.format(Locale.US, "%02d", i))
        }

        mBinding.wheelHour.adapter = ArrayWheelAdapter(hours)
        mBinding.wheelHour.currentItem = initialHour
        initWheelStyle(mBinding.wheelHour)
        mBinding.wheelHour.setOnItemSelectedListener { hour = it }

        mBinding.wheelMin.adapter = ArrayWheelAdapter(minutes)
        mBinding.wheelMin.currentItem = initialMin
        initWheelStyle(mBinding.wheelMin)
        mBinding.wheelMin.setOnItemSelectedListener { min = it }


        mBinding.wheelSec.adapter = ArrayWheelAdapter(seconds)
        mBinding.wheelSec.currentItem = initialSec
        initWheelStyle(mBinding.wheelSec)
        mBinding.wheelSec.setOnItemSelectedListener { sec = it }


        // Cancel closes the dialog without calling the listener.
        mBinding.tvCancel.setOnClickListener(
            debounce(500L) {
                dismiss()
            }
        )

        mBinding.tvComplete.setOnClickListener(
            debounce(500L) {
                // The values are read from currentItem instead of the fields, so a wheel whose
                // listener never fired still gives its start value. The fields begin at 0, so with
                // initialHour 8 and no scrolling the field would give 0 while currentItem gives 8.
                hour = mBinding.wheelHour.currentItem
                min = mBinding.wheelMin.currentItem
                sec = mBinding.wheelSec.currentItem
                listener.onTimeSelect(hour, min, sec)
                dismiss()
            }
        )

    }
}
