/*
 * Shows a centred, wrap-content loading dialog with no dimmed background. Whether it can be
 * dismissed by back or by an outside tap is fixed by the constructor flag.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.lib_sdk_base.databinding.DialogLoadingCyclingBinding

class CyclingLoadingDialog(contextInfo: Context, private val cancellable: Boolean) :
    BaseDialog<DialogLoadingCyclingBinding>(contextInfo, initAll = false) {


    /**
     * Window attributes are set after super.onCreate so they apply to the created window; the
     * cancel flag covers both back and outside taps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.run {
            this?.let {
                it.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                it.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                it.attributes.gravity = Gravity.CENTER
                it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
        setCancelable(cancellable)
        setCanceledOnTouchOutside(cancellable)
    }

    companion object {
        /**
         * Builds and shows the dialog in one call; by default it cannot be cancelled by the user.
         */
        fun show(contextInfo: Context, cancellable: Boolean = false): CyclingLoadingDialog {
            return CyclingLoadingDialog(contextInfo, cancellable).apply { show() }
        }
    }
}
