/*
 * Binds Device items to rows showing a name, a signal icon with its dBm value, and a
 * connection-state icon. CONNECTING shows a spinning loading icon, CONNECTED shows a still checked
 * icon, and any other state hides the icon. The spin's ObjectAnimator is kept as a view tag under
 * R.id.img_connecting, so a recycled row can tell whether it is already spinning and can cancel
 * it.
 */
package com.oblebex.rider.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemDeviceBinding
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.entity.Device
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.drakeet.multitype.ItemViewBinder

class DeviceItemViewBinder: ItemViewBinder<Device, DeviceHolder>() {
    private var context: Context? = null
    override fun onBindViewHolder(holder: DeviceHolder, item: Device) {
        // Uses fakeDeviceName when it has non-blank text, otherwise deviceName.
        holder.binding.tvDeviceName.text = if (!item.fakeDeviceName.isNullOrBlank()) item.fakeDeviceName else item.deviceName
        // A missing signal reads as 0, which means no signal (as in the ANT binders).
        holder.binding.imgSignal.setImageResource(getSignalRank(item.signal ?: 0))
        // Shows text such as "-55dbm", or "0dbm" when the signal is missing.
        holder.binding.tvSignal.text = "${item.signal ?: 0}dbm"
        if (item.status == ConnectState.CONNECTING) {
            holder.binding.imgConnecting.visible()
            holder.binding.imgConnecting.setImageResource(com.oblebex.rider.lib_sdk_base.R.drawable.icon_loading)
            startRotateAnimation(holder.binding.imgConnecting)
        } else if (item.status == ConnectState.CONNECTED) {
            stopRotateAnimation(holder.binding.imgConnecting)
            holder.binding.imgConnecting.visible()
            holder.binding.imgConnecting.setImageResource(com.oblebex.rider.lib_sdk_base.R.drawable.icon_checked)
        } else {
            stopRotateAnimation(holder.binding.imgConnecting)
            holder.binding.imgConnecting.visibleGone()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DeviceHolder {
        context = inflater.context
        val binding = ItemDeviceBinding.inflate(inflater, parent, false)
        return DeviceHolder(binding)
    }

    private fun getSignalRank(signal: Int): Int {
        return when {
            // Zero is matched first and returns signal0. Otherwise the first threshold met wins:
            // -55 fails -40 and -50 but passes -60, giving signal2. Values below -70 give signal0,
            // and any positive value gives signal4.
            signal == 0 -> R.drawable.signal0
            signal >= -40 -> R.drawable.signal4
            signal >= -50 -> R.drawable.signal3
            signal >= -60 -> R.drawable.signal2
            signal >= -70 -> R.drawable.signal1
            signal >= -80 -> R.drawable.signal0
            else -> R.drawable.signal0
        }
    }

    private fun startRotateAnimation(view: View) {
        val currentAnimator = view.getTag(R.id.img_connecting) as? ObjectAnimator
        // Returns early on a running spin, so rebinding a row that is still connecting does not
        // restart the animation.
        if (currentAnimator?.isRunning == true) return

        currentAnimator?.cancel()
        view.rotation = 0f

        // One full turn per second, repeated until stopRotateAnimation cancels it.
        val rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            duration = 1000L
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }

        view.setTag(R.id.img_connecting, rotateAnimator)
    }

    private fun stopRotateAnimation(view: View) {
        val animator = view.getTag(R.id.img_connecting) as? ObjectAnimator
        animator?.cancel()
        // Rotation is reset so the checked icon is not left tilted where the spin stopped.
        view.rotation = 0f
        view.setTag(R.id.img_connecting, null)
    }
}
