/*
 * Tip dialog half the screen width, rounded, so a 1080 px screen gives 540 px. It has top gravity
 * and is shifted by the x and y the caller passes.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.view.Gravity
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogWheelTipBinding
import com.oblebex.rider.utils.ScreenUtil
import kotlin.math.roundToInt

class WheelTipDialog(private var context: Context,private var x:Int,private var y:Int): BaseDialog<DialogWheelTipBinding>(
    context,
    width = (ScreenUtil.getScreenWidth(context)*0.5).roundToInt(),
    gravity = Gravity.TOP,
    canceled = true
) {
    override fun initView() {

        // x and y are written into the window's layout attributes, where they act as offsets from
        // the position that gravity sets.
        window?.apply {
            attributes = attributes.apply {
                this.x = this@WheelTipDialog.x
                this.y = this@WheelTipDialog.y
            }
        }
    }
}
