/*
 * Shows a full-screen dialog offering seven power zones, Z1 to Z7, placed next to a screen point
 * (x, y) supplied by the caller. Tapping a zone dismisses the dialog and then passes that
 * PowerInterval to the listener.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import androidx.core.util.Consumer
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogFtpGradeSelectBinding
import com.oblebex.rider.entity.PowerInterval
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.ScreenUtil

class FTPGradeSelectDialog(
    context: Context,
    private val x: Float,
    private val y: Float,
    private val listener: Consumer<PowerInterval>
) : BaseDialog<DialogFtpGradeSelectBinding>(
    context,
    width = ScreenUtil.getScreenWidth(context),
    height = ScreenUtil.getScreenHeight(context),
    cancelOutSize = true
) {

    override fun initView() {
        // A click on the root, outside the zone items, closes the dialog without calling the
        // listener.
        mBinding.root.setOnClickListener(debounce(500L) {
            dismiss()
        })
        mBinding.tvZ1.setOnClickListener(debounce(500L) {
            dismiss()
            listener.accept(PowerInterval.Z1)
        })
        mBinding.tvZ2.setOnClickListener(debounce(500L) {
            dismiss()
            listener.accept(PowerInterval.Z2)
        })
        mBinding.tvZ3.setOnClickListener(debounce(500L) {
            dismiss()
            listener.accept(PowerInterval.Z3)
        })
        mBinding.tvZ4.setOnClickListener(debounce(500L) {
            dismiss()
            listener.accept(PowerInterval.Z4)
        })
        mBinding.tvZ5.setOnClickListener(debounce(500L) {
            dismiss()
            listener.accept(PowerInterval.Z5)
        })
        mBinding.tvZ6.setOnClickListener(debounce(500L) {
            dismiss()
            listener.accept(PowerInterval.Z6)
        })
        mBinding.tvZ7.setOnClickListener(debounce(500L) {
            dismiss()
            listener.accept(PowerInterval.Z7)
        })
        // Positioning waits for post so that llContainer has been laid out, because its width and
        // height are still zero before layout.
        mBinding.root.post {
            // The container is placed to the left of x by 1.2 times its width and centred
            // vertically on y, where height / 2 is integer division. For example, x=500, width=200
            // and height=301 give a left edge of 260 and a top of y-150.
            mBinding.llContainer.x = (x - mBinding.llContainer.width * 1.2).toFloat()
            mBinding.llContainer.y = y - mBinding.llContainer.height / 2
            // The top-left corner of imgCourse is placed exactly at (x, y).
            mBinding.imgCourse.x = x
            mBinding.imgCourse.y = y
        }
    }
}
