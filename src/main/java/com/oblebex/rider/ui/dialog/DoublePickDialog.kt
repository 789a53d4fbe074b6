/*
 * Shows a full-width dialog at the bottom of the screen with two wheel pickers, filled from
 * dataListOne and dataListTwo and set to initialOne and initialTwo at the start. Cancel only
 * dismisses the dialog. Complete takes each wheel's current index, looks up the string in the
 * matching list, passes both strings to resultListener and then dismisses. Both wheels get the
 * same non-cyclic three-row style.
 */
package com.oblebex.rider.ui.dialog

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.contrarywind.view.WheelView
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogDoublePickBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.inVisible
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.lib_sdk_base.R as BaseR

class DoublePickDialog(
    context: Context,
    private val title: String,
    private var labelOne: String?,
    private var labelTwo: String?,
    private var initialOne: String,
    private var initialTwo: String?,
    private var dataListOne: ArrayList<String>,
    private var dataListTwo: ArrayList<String>,
    private var resultListener: (one: String, two: String) -> Unit
) : BaseDialog<DialogDoublePickBinding>(
    context,
    width = ScreenUtil.getScreenWidth(context),
    height = ViewGroup.LayoutParams.WRAP_CONTENT,
    gravity = Gravity.BOTTOM,
    animStyle = BaseR.style.SlideAnimation,
) {

    /**
     * Gives a wheel a fixed window of three visible items, with a dark centre row, grey outer rows
     * and white dividers sized to the content.
     */
    private fun initWheelStyle(view: WheelView) {
        val resources = this@DoublePickDialog.context.resources
        view.apply {
            setCyclic(false)
            setItemsVisibleCount(3)
            setTextColorCenter(resources.getColor(R.color.color_1D2529))
            setTextSize(20f)
            setTextColorOut(resources.getColor(R.color.font_gray))
            setDividerType(WheelView.DividerType.WRAP)
            setDividerColor(resources.getColor(R.color.white))
        }
    }

    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = title
        // Only labelOne decides whether the labels show, so when labelOne is set but labelTwo is
        // null, tvLabelTwo stays visible and still receives labelTwo as it is.
        if (labelOne.isNullOrEmpty()) {
            mBinding.tvLabelOne.inVisible()
            mBinding.tvLabelTwo.inVisible()
        } else {
            mBinding.tvLabelOne.text = labelOne
            mBinding.tvLabelTwo.text = labelTwo
        }
        mBinding.wheelOne.adapter = ArrayWheelAdapter(dataListOne)
        // indexOf returns -1 when initialOne is not in the list, and the wheel is then given -1 as
        // its current item.
        mBinding.wheelOne.currentItem = dataListOne.indexOf(initialOne)
        initWheelStyle(mBinding.wheelOne)
        mBinding.wheelTwo.adapter = ArrayWheelAdapter(dataListTwo)
        // initialTwo may be null, and a null or missing value likewise gives -1.
        mBinding.wheelTwo.currentItem = dataListTwo.indexOf(initialTwo)
        initWheelStyle(mBinding.wheelTwo)

        mBinding.tvCancel.setOnClickListener(debounce(500L) { dismiss() })
        mBinding.tvComplete.setOnClickListener(debounce(500L) {
            // currentItem indexes straight into the backing lists, so each wheel's position must
            // be inside its list's bounds when Complete is tapped.
            val selectOne = dataListOne[mBinding.wheelOne.currentItem]
            val selectTwo = dataListTwo[mBinding.wheelTwo.currentItem]
            // The listener runs before dismiss(), so it is called while the dialog is still
            // showing.
            resultListener.invoke(selectOne, selectTwo)
            dismiss()
        })
    }
}
