/*
 * Shows a confirmation dialog whose width is 80% of the screen, rounded to the nearest pixel, so a
 * 1080-pixel screen gives 864. Its single Complete button dismisses the dialog and then passes an
 * empty string to listener.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import androidx.core.util.Consumer
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.databinding.DialogFeedbackSuccessBinding
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.utils.ScreenUtil
import kotlin.math.roundToInt

class FeedbackSuccessDialog(
    private var context: Context,
    private var listener: Consumer<String>
) : BaseDialog<DialogFeedbackSuccessBinding>(
    context,
    width = (ScreenUtil.getScreenWidth(context) * 0.8).roundToInt(),
) {
    override fun initView() {
        mBinding.tvComplete.setOnClickListener(debounce(500L) {
            dismiss()
            listener.accept("")
        })
    }
}
