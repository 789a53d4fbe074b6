/*
 * Shows toasts anchored near the top of the screen, built from an inflated toast layout with
 * colored text and an optional drawable or Lottie icon. showLong and showShort call the private
 * show on the caller's thread. The fail, loading, succeed and warning variants first post to a
 * main-looper handler, so their toast is built on the main thread. show creates every toast from
 * the application context given by ContextProvider, and it schedules any Lottie cancel on that
 * same handler.
 */
package com.oblebex.rider.utils

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.ColorRes
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.lib_sdk_base.databinding.ToastBinding
import com.oblebex.rider.model.Icon

class ToastUtil {
    companion object {

        /**
         * Offset from the top in dp; show turns it into pixels through ScreenUtil.dp2px before
         * passing it to setGravity.
         */
        private const val TOAST_MARGIN = 78f
        /**
         * Bound to the main looper and shared by the posted variants and the delayed Lottie
         * cancel.
         */
        private val mHandler = Handler(Looper.getMainLooper())


        fun showLong(text: String, icon: Icon? = null) {

            show(text, Toast.LENGTH_LONG, icon)
        }


        fun showShort(
            text: String,
            icon: Icon? = null,
            @ColorRes colorRes: Int = R.color.text_h1
        ) {

            show(text, Toast.LENGTH_SHORT, icon, colorRes)
        }

        /**
         * Only the failure variant changes the text color, to R.color.text_error; the other
         * variants keep the default text_h1.
         */
        fun showShortFail(text: String) {
            mHandler.post {
                showShort(
                    text,
                    Icon.DrawableIcon(R.drawable.icon_toast_error),
                    R.color.text_error
                )
            }
        }

        fun showShortLoading(text: String) {
            mHandler.post {
                showShort(text, Icon.LottieIcon("loading.json"))
            }
        }


        fun showShortSucceed(text: String) {
            mHandler.post {
                showShort(text, Icon.DrawableIcon(R.drawable.icon_toast_success))
            }
        }


        fun showShortWarning(text: String) {
            mHandler.post {
                showShort(text, Icon.DrawableIcon(R.drawable.icon_toast_warning))
            }
        }


        private fun show(
            text: String,
            duration: Int,
            icon: Icon? = null,
            @ColorRes colorRes: Int = R.color.text_h1
        ) {
            val toast = Toast.makeText(
                ContextProvider.getApplicationContext(), text,
                duration

            )

            val yOffset = ScreenUtil.dp2px(ContextProvider.getApplicationContext(), TOAST_MARGIN)
            toast.setGravity(Gravity.TOP, 0, yOffset)
            val binding = ToastBinding.inflate(LayoutInflater.from(ContextProvider.getApplicationContext()))

            binding.tvToast.text = text
            binding.tvToast.setTextColor(ResUtil.getColor(colorRes))

            // A drawable icon or a Lottie icon shows exactly one of the image and Lottie views,
            // and a null icon hides both.
            if (icon is Icon.DrawableIcon) {
                binding.lottieView.visibleGone()
                binding.imgToast.visible()
                binding.imgToast.setImageResource(icon.iconRes)
            } else if (icon is Icon.LottieIcon) {
                binding.imgToast.visibleGone()
                binding.lottieView.visible()
                binding.lottieView.setAnimation(icon.fileName)
                binding.lottieView.playAnimation()
                // The delays match the system's long and short toast durations (3.5 s and 2 s), so
                // the animation stops around when the toast hides.
                val delay = if (duration == Toast.LENGTH_LONG) 3500L else 2000L
                mHandler.postDelayed({
                    binding.lottieView.cancelAnimation()
                }, delay)
            } else {
                binding.imgToast.visibleGone()
                binding.lottieView.visibleGone()
            }
            // The text passed to makeText is shown only through tvToast once the inflated layout
            // replaces the default view.
            toast.view = binding.root
            toast.show()

        }
    }

}
