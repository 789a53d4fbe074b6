/*
 * Shows a bottom wheel picker over a list of strings, preselected at initialVal, and reports the
 * chosen string to resultListener or an empty string to cancelListener. initView fills the title,
 * label and wheel, styles the wheel through initWheelStyle, and after layout offsets the label so
 * it sits beside the wheel text.
 */
package com.oblebex.rider.ui.dialog

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.util.Consumer
import com.contrarywind.view.WheelView
import com.oblebex.rider.R
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogSinglePickBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.inVisible
import com.oblebex.rider.lib_sdk_base.R.style
import com.oblebex.rider.utils.ScreenUtil

class SinglePickDialog(
    private val contextInfo: Context,
    private val title: String,
    private var label: String?,
    private val initialVal: String,
    private var dataList: ArrayList<String>,
    private var cancelListener: Consumer<String>? = null,
    private var resultListener: Consumer<String>
) : BaseDialog<DialogSinglePickBinding>(
    contextInfo,
    w = ScreenUtil.getScreenWidth(contextInfo),
    h = -2,
    y = Gravity.BOTTOM,
    anim = style.SlideAnimation
) {


    override fun initView() {
        super.initView()

        mBinding.tvTitle.text = title
        if (!label.isNullOrEmpty()) {
            mBinding.tvLabel.text = label
        } else {
            mBinding.tvLabel.inVisible()
        }
        val adapter = ArrayWheelAdapter(dataList)
        mBinding.wheel.adapter = adapter
        // indexOf gives -1 when initialVal is not in dataList, and that value goes to the wheel as
        // is.
        mBinding.wheel.currentItem = dataList.indexOf(initialVal)
        initWheelStyle(mBinding.wheel)
        // Both buttons ignore taps within 500 ms of the last; cancel closes first and then reports
        // an empty string.
        mBinding.tvCancel.setOnClickListener(debounce(500L) {
            dismiss()
            cancelListener?.accept("")
        })
        mBinding.tvComplete.setOnClickListener(debounce(500L) {
            // The string is read before dismiss, using the wheel's current index into dataList.
            resultListener.accept(dataList[mBinding.wheel.currentItem])
            dismiss()
        })


        mBinding.wheel.post {
            // place the label right after the text of the first item
            val params = mBinding.tvLabel.layoutParams as FrameLayout.LayoutParams
            val paint = Paint()
            paint.textSize = ScreenUtil.dp2FloatPx(context, 20f)
            // The 20f paint size mirrors setTextSize(20f) in initWheelStyle; dataList.first()
            // throws on an empty list, so at least one entry is needed.
            params.marginStart =
                mBinding.wheel.getTextWidth(paint, dataList.first()) + ScreenUtil.dp2px(context, 8f)
            mBinding.tvLabel.layoutParams = params
        }
    }

    private fun initWheelStyle(view: WheelView) {
        view.setCyclic(false)
        view.setItemsVisibleCount(3)
        view.setTextColorCenter(context.resources.getColor(R.color.color_1D2529))
        view.setTextSize(20f)
        view.setTextColorOut(context.resources.getColor(R.color.font_gray))
        view.setDividerType(WheelView.DividerType.WRAP)
        view.setDividerColor(context.resources.getColor(R.color.white))
    }
}
