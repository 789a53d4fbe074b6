/*
 * Centred loading dialog with a spinning image and an optional message. show() constructs and
 * shows it. onCreate sizes the window to its content, removes the dimmed background and applies
 * the cancel setting. It then attaches an endless rotation to the image, which is cleared on
 * dismiss.
 */
package com.oblebex.rider.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.oblebex.rider.base.BaseDialog
import com.oblebex.rider.lib_sdk_base.databinding.DialogLoadingBinding

class LoadingDialog(
    contextInfo: Context,
    private val cancellable: Boolean,
    val message: String?
) : BaseDialog<DialogLoadingBinding>(contextInfo, canceledOnTouchOutside = false){

    companion object {
        fun show(contextInfo: Context, cancellable: Boolean = false, message: String? = null): LoadingDialog {
            val dialog = LoadingDialog(contextInfo, cancellable, message)
            dialog.show()
            return dialog
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        window?.attributes?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes?.gravity   = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // A null or empty message sets the text view to GONE so it takes no space.
        if (message.isNullOrEmpty()) {
            mBinding.tvMessage.visibility = View.GONE
        } else {
            mBinding.tvMessage.visibility = View.VISIBLE
            mBinding.tvMessage.text = message
        }
        // Both back-key and outside-touch cancel follow cancellable, replacing the
        // canceledOnTouchOutside = false passed to the base class.
        setCancelable(cancellable)
        setCanceledOnTouchOutside(cancellable)

        // The pivot is at half the view's width and height, so the image turns around its centre.
        // It makes one linear turn every 1000 ms and repeats without end.
        val rotateAnimation = RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.setRepeatCount(Animation.INFINITE)
        rotateAnimation.setDuration(1000)
        rotateAnimation.setInterpolator(LinearInterpolator())
        mBinding.imgLoading.setAnimation(rotateAnimation)

        // Clears the animation on dismiss so the repeating rotation stops.
        setOnDismissListener {
            mBinding.imgLoading.clearAnimation()
        }
    }

}
