/*
 * Bottom sheet that lets the user pick a UTC offset, as an hour from -11 to 12 and a quarter-hour
 * minute, or follow the system time zone instead. initView builds both wheel lists, preselects the
 * entries parsed from defaultTimeZone, restores the follow-system switch from shared preferences
 * and wires the buttons. The switch state is written to preferences and GlobalValue as soon as it
 * flips, separately from Complete. Complete passes an "hour:minute" string to resultListener and
 * closes the dialog.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.contrarywind.view.WheelView
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogTimeZoneBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.lib_sdk_base.R.style
import com.oblebex.rider.model.GlobalValue
import com.oblebex.rider.utils.Constant
import com.oblebex.rider.utils.DateUtil
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.SharedPrefUtils
import com.contrarywind.adapter.WheelAdapter

class TimeZonePickDialog(
    private var defaultTimeZone: String,
    context: Context,
    private var resultListener: (timeZone: String) -> Unit
) : BaseDialog<DialogTimeZoneBinding>(
    context,
    width = ScreenUtil.getScreenWidth(context),
    height = ViewGroup.LayoutParams.WRAP_CONTENT,
    gravity = Gravity.BOTTOM,
    animationZ = style.SlideAnimation
) {

    /**
     * When check is true, the UTC label and the wheels are dimmed to 30% and each wheel gets a
     * touch listener that consumes every event, so the wheels cannot be scrolled. When check is
     * false, full opacity returns and the listeners return false, so the wheels handle touches
     * again.
     */
    private fun changeDefaultZone(check: Boolean){
        if (check){
            mBinding.tvUTC.alpha=0.3f
            mBinding.wheelPoint.alpha=0.3f
            mBinding.wheelOne.alpha=0.3f
            mBinding.wheelTwo.alpha=0.3f

            mBinding.wheelOne.setOnTouchListener(View.OnTouchListener { v, event -> true })
            mBinding.wheelTwo.setOnTouchListener(View.OnTouchListener { v, event -> true })
        }else{
            mBinding.tvUTC.alpha=1f
            mBinding.wheelPoint.alpha=1f
            mBinding.wheelOne.alpha=1f
            mBinding.wheelTwo.alpha=1f

            mBinding.wheelOne.setOnTouchListener(View.OnTouchListener { v, event -> false })
            mBinding.wheelTwo.setOnTouchListener(View.OnTouchListener { v, event -> false })
        }
    }

    /**
     * Both wheels share this look: not cyclic, with three rows visible.
     */
    private fun initWheelStyle(wheelView:WheelView){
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

        initWheelStyle(mBinding.wheelOne)
        initWheelStyle(mBinding.wheelTwo)


        // The hour list holds 24 entries: -11 to -1 at indices 0–10, "0" at 11, and 1 to 12 at
        // 12–23, so the offset is the list index minus 11.
        val wheelOneList = arrayListOf<String>()
        for (index in -11 until 0){
            wheelOneList.add(index.toString())
        }
        wheelOneList.add("0")
        for (index in 1 until 13){
            wheelOneList.add(index.toString())
        }
        val wheelTwoList = arrayListOf<String>()
        wheelTwoList.add("00")
        wheelTwoList.add("15")
        wheelTwoList.add("30")
        wheelTwoList.add("45")

        //设置默认时区
        // index 19 is "8" in the hour list
        var defaultA = 19
        // Both defaults stay as they are when defaultTimeZone is empty or when its parts match no
        // entry.
        var defaultB = 0
        var tempDefaultA = ""
        var tempDefaultB = ""
        if (defaultTimeZone.isNotEmpty()){
            // The text is expected as "hour:minute", so "8:15" gives "8" and "15".
            val split = defaultTimeZone.split(":")

            tempDefaultA = split[0]
            tempDefaultB = split[1]
        }

        wheelOneList.find { it == tempDefaultA }?.apply {
            defaultA = wheelOneList.indexOf(this)
        }

        // Matching is by exact text. A minute stored as "0" matches no entry, so defaultB stays 0,
        // which is still "00".
        wheelTwoList.find { it == tempDefaultB }?.apply {
            defaultB = wheelTwoList.indexOf(this)
        }


        // An index out of range yields an empty string, and indexOf falls back to 0 when the item
        // is absent.
        val wheelAdapter = object : WheelAdapter<String>{
            override fun getItem(index: Int): String {
                return if (index >= 0 && index < wheelOneList.size){
                    wheelOneList[index]
                }else{
                    ""
                }
            }

            override fun getItemsCount(): Int {
                return wheelOneList.size
            }

            override fun indexOf(item: String): Int {
                wheelOneList.forEachIndexed { index, s ->
                    if (item == s){
                        return index
                    }
                }
                return 0
            }

        }
        mBinding.wheelOne.setAdapter(wheelAdapter)
        mBinding.wheelOne.setCurrentItem(defaultA)



        // This adapter follows the same rules as the hour adapter, over the four minute entries.
        val wheelTwoAdapter = object : WheelAdapter<String>{
            override fun getItem(index: Int): String {
                return if (index >= 0 && index < wheelTwoList.size){
                    wheelTwoList[index]
                }else{
                    ""
                }
            }

            override fun getItemsCount(): Int {
                return wheelTwoList.size
            }

            override fun indexOf(item: String): Int {
                wheelTwoList.forEachIndexed { index, s ->
                    if (item == s){
                        return index
                    }
                }
                return 0
            }

        }
        mBinding.wheelTwo.setAdapter(wheelTwoAdapter)
        mBinding.wheelTwo.setCurrentItem(defaultB)

        //是否跟随系统
        GlobalValue.useSystemDefaultTimeZone = SharedPrefUtils.getSharedData(context,Constant.USE_SYSTEM_DEFAULT_TIMEZONE,false) as Boolean

        // The switch is set before its listener is attached, so restoring the saved state does not
        // write it back.
        mBinding.switchTimeZone.isChecked = GlobalValue.useSystemDefaultTimeZone

        changeDefaultZone(mBinding.switchTimeZone.isChecked)

        // Each flip is saved to preferences and GlobalValue at once, so the choice stays even if
        // the user then taps Cancel.
        mBinding.switchTimeZone.setOnCheckedChangeListener { _, isChecked ->
            SharedPrefUtils.putSharedData(context,Constant.USE_SYSTEM_DEFAULT_TIMEZONE,isChecked)

            GlobalValue.useSystemDefaultTimeZone = isChecked

            changeDefaultZone(isChecked)

        }


        mBinding.tvCancel.setOnClickListener(debounce(500L) {
            dismiss()
        })

        mBinding.tvComplete.setOnClickListener(debounce(500L) {
            // With the switch on, the wheels are ignored and the pair from DateUtil.getTimeZone is
            // joined with a colon.
            if (mBinding.switchTimeZone.isChecked){
                val timeZone = DateUtil.getTimeZone()
                resultListener.invoke("${timeZone.first}:${timeZone.second}")
            }else{
                // Minutes pass through toInt, so "00" becomes 0 and "45" stays 45. For example,
                // hour 8 with "00" selected gives "8:0".
                resultListener.invoke("${wheelOneList[mBinding.wheelOne.getCurrentItem()]}:${wheelTwoList[mBinding.wheelTwo.getCurrentItem()].toInt()}")
            }
            dismiss()
        })
    }
}
