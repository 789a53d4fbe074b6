/*
 * Shows the details of one slope segment: the title, distance, climb and average slope text come
 * from detailData, and its elevations and slice are drawn on slopChart. If the chart setup or the
 * chart data step throws, the dialog shows a failure toast, logs the data and dismisses itself.
 * The edit icon builds a SlopEditData and passes it to onEditClick, and the dialog closes only if
 * that call returns true.
 */
package com.oblebex.rider.ui.dialog

import androidx.core.view.isVisible
import android.content.Context
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogSlopDetailBinding
import com.oblebex.rider.entity.SlopEditData
import com.oblebex.rider.entity.SlopFullData
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.ScreenUtil
import com.oblebex.rider.utils.ToastUtil
import kotlin.math.roundToInt

/**
 * 坡度数据详情窗口
 */
class SlopDetailDialog(
    context: Context,
    private val detailData: SlopFullData,
    private val onEditClick: (SlopEditData) -> Boolean
) : BaseDialog<DialogSlopDetailBinding>(
    context, width = (ScreenUtil.getScreenWidth(context) * 0.8).roundToInt()
) {
    override fun initView() {
        mBinding.tvTitle.text = detailData.formatTitle
        mBinding.tvDistance.text = detailData.slopData.getFormatDistance()
        mBinding.tvClimb.text = detailData.slopData.getFormatClimb()
        mBinding.tvAvgSlop.text = detailData.slopData.getFormatAvgClimb()

        try {

            // The chart's minOffset is converted from dp to pixels and used only as the bottom
            // offset, so the left, top and right offsets stay at zero.
            val minOffset = ScreenUtil.dp2px(context, mBinding.slopChart.minOffset)
            mBinding.slopChart.setViewPortOffsets(0f, 0f, 0f, minOffset.toFloat())
            // The post block runs later on the UI thread, after initView has returned, so the
            // outer try cannot catch its failures and the block needs its own handler.
            mBinding.slopChart.post {
                try {
                    mBinding.slopChart.setData(
                        detailData.slopElevations,
                        detailData.slopSlice
                    )
                } catch (e: Exception) {
                    // The dialog is dismissed on failure so the user is not left with a dialog
                    // whose chart has no data.
                    ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
                    LogHelper.loge(TAG, "setChartData failed $e $detailData")
                    dismiss()
                }

            }

        } catch (e: Exception) {
            ToastUtil.showShortFail(ResUtil.getString(R.string.code_unknown))
            LogHelper.loge(TAG, "setChartData failed $e $detailData")
            dismiss()
        }

        // The edit icon is shown only when noteInfo.isOwn is true, so only that case can reach the
        // click handler below.
        mBinding.ivEdit.isVisible = detailData.noteInfo.isOwn
        mBinding.ivEdit.setOnClickListener(debounce(500L) {
            val data = SlopEditData(
                detailData.slopIndex,
                detailData.noteInfo,
                detailData.allElevations
            )

            // If onEditClick returns false, the dialog stays open; only true closes it.
            if (onEditClick(data)) {
                dismiss()
            }
        })

        mBinding.ivClose.setOnClickListener(debounce(500L) {
            dismiss()
        })
    }

    companion object {
        private const val TAG = "SlopDetailDialog"
    }
}
