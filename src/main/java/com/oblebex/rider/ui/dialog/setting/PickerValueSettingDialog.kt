/*
 * Shows a setting dialog where the user picks one string from a wheel built from
 * InputConfig.dataList, starting at initialValue, and places an optional unit label just after the
 * shown value's text. initView fills the title and unit label, attaches the adapter, selects the
 * initial item and then styles the wheel. Each selection change and one deferred call after setup
 * recompute the label's start margin. On confirm the selected string and its index go to
 * onConfirm.
 */
package com.oblebex.rider.ui.dialog.setting

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import com.contrarywind.view.WheelView
import com.oblebex.rider.R
import com.oblebex.rider.databinding.LayoutDeviceValueSettingBinding
import com.oblebex.rider.extensions.inVisible
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.utils.ScreenUtil
import kotlinx.coroutines.CoroutineScope

class PickerValueSettingDialog(
    context: Context,
    scope: CoroutineScope,
    private val inputConfig: InputConfig,
    private val onConfirm: suspend (String, Int) -> Unit,
) : SettingActionDialog<LayoutDeviceValueSettingBinding>(context, scope) {
    /**
     * Character count of the value whose width last set the label margin; the margin is recomputed
     * only when this count changes.
     */
    private var valueTextCharSize = 0

    private fun initWheelStyle(view: WheelView) {
        val dialogContext = this@PickerValueSettingDialog.context
        view.apply {
            setCyclic(false)
            setItemsVisibleCount(3)
            setTextColorCenter(dialogContext.resources.getColor(R.color.color_1D2529))
            setTextSize(20f)
            setTextColorOut(dialogContext.resources.getColor(R.color.font_gray))
            setDividerType(WheelView.DividerType.WRAP)
            setDividerColor(dialogContext.resources.getColor(R.color.white))
            setOnItemSelectedListener {
                // it is the selected index into dataList, so the label follows the item now
                // centred on the wheel.
                updateUnitMargin(inputConfig.dataList[it])
            }

            // post queues the call on the view's message queue, so the first margin is set after
            // the current setup pass has finished rather than during initView.
            post {
                updateUnitMargin(inputConfig.initialValue)
            }
        }
    }

    // Places the unit label right after the selected value's text width
    private fun updateUnitMargin(s: String) {
        val dialogContext = this@PickerValueSettingDialog.context
        with(contentBinding.tvLabel) {
            if (visibility == View.VISIBLE) {
                val charArr = s.toCharArray()
                val charArrSize = charArr.size
                // Values of equal length keep the old margin, e.g. moving from "10" to "20" (2
                // chars each) skips the measurement.
                if (valueTextCharSize == charArrSize) return

                valueTextCharSize = charArrSize
                val marginLp = contentBinding.tvLabel.layoutParams as FrameLayout.LayoutParams
                val paint = Paint().also { it.textSize = ScreenUtil.dp2FloatPx(dialogContext, 20f) }
                val width = contentBinding.wheel.getTextWidth(paint, s)
                // The label sits 8dp past the measured text, e.g. text 30px wide plus 8dp gives a
                // margin of 30px + 8dp in pixels.
                marginLp.marginStart = (width + ScreenUtil.dp2px(dialogContext, 8f))

                layoutParams = marginLp
            }
        }
    }

    override fun initView() {
        super.initView()
        mBinding.tvTitle.text = inputConfig.title
        with(inputConfig.unit) {
            if (this != null) {
                contentBinding.tvLabel.visible()
                contentBinding.tvLabel.text = this
            } else {
                // inVisible is used instead of visible, and updateUnitMargin only repositions the
                // label while it is VISIBLE.
                contentBinding.tvLabel.inVisible()
            }
        }

        val adapter = ArrayWheelAdapter(inputConfig.dataList)
        contentBinding.wheel.adapter = adapter
        // indexOf returns the first match, so with duplicate entries the first one is selected.
        contentBinding.wheel.currentItem = inputConfig.dataList.indexOf(inputConfig.initialValue)
        initWheelStyle(contentBinding.wheel)
    }

    override suspend fun onBtnConfirmClicked() {
        val index = contentBinding.wheel.currentItem
        onConfirm(inputConfig.dataList[index], index)
    }

    companion object {}

    data class InputConfig(
        val title: String,
        val initialValue: String,
        val unit: String? = null,
        val dataList: List<String>
    )

}
