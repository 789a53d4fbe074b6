/*
 * Binds each bound ANT device into a list row for the multitype adapter. onCreateViewHolder
 * inflates the row binding and records the inflater's context. onBindViewHolder then sets the
 * device icon, the row background by list position, the name and signal, and the connection-state
 * views. The icon depends on both the device type and whether the device is connected. Clicks on
 * the row and on the menu icon are debounced and handed to the optional consumers given to the
 * constructor.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.core.util.Consumer

import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemAntDeviceBinding
import com.oblebex.rider.entity.AntDevice
import com.oblebex.rider.entity.ConnectState
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.inVisible
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.drakeet.multitype.ItemViewBinder

/**
 * 已绑定的ant设备
 */
class BoundAntDeviceViewBinder(private val onClick: Consumer<AntDevice>? = null, private val onClickMenu: Consumer<AntDevice>? = null) : ItemViewBinder<AntDevice, BoundAntHolder>() {

    /**
     * Assigned each time onCreateViewHolder runs; as a lateinit, reading it before any holder is
     * created throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun onBindViewHolder(holder: BoundAntHolder, item: AntDevice) {
        // deviceType is a string code. Any type other than the five listed sets no image, so the
        // row keeps whatever image its layout or a previous binding left. Only CONNECTED gets the
        // colored icon; every other state gets the gray variant.
        when (item.deviceType) {
            "11" -> // 功率设备
            {
                if (item.connectStatus == ConnectState.CONNECTED) {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_power)
                } else {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_power_gray)
                }
            }
            "120" -> //心率设备
            {
                if (item.connectStatus == ConnectState.CONNECTED) {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_heart_rate)
                } else {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_heart_rate_gray)
                }
            }
            "121" -> // 速度/踏频
            {
                if (item.connectStatus == ConnectState.CONNECTED) {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_speed_cdc)
                } else {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_speed_cdc_gray)
                }
            }
            "122" -> // 踏频
            {
                if (item.connectStatus == ConnectState.CONNECTED) {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_cdc)
                } else {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_cdc_gray)
                }
            }
            "123" -> // 速度
            {
                if (item.connectStatus == ConnectState.CONNECTED) {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_speed)
                } else {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_speed_gray)
                }
            }
        }
        // The one-item case is checked first so a lone row is not treated as just the first row.
        // It gets all corners rounded; the first row gets top corners, the last gets bottom
        // corners with the divider hidden, and middle rows get plain white. For example, in a
        // three-item adapterItems list, position 2 takes the bottom shape.
        if (adapterItems.size == 1) {
            holder.binding.root.background = ResUtil.getDrawable(R.drawable.bg_radius_12_white)
            holder.binding.divider.visible()
        } else if (holder.adapterPosition == 0) {
            holder.binding.root.background = ResUtil.getDrawable(com.oblebex.rider.lib_sdk_base.R.drawable.bg_white_top_r_12)
            holder.binding.divider.visible()
        } else if (holder.adapterPosition == adapterItems.size - 1) {
            holder.binding.root.background = ResUtil.getDrawable(R.drawable.bg_white_bottom_r_12)
            holder.binding.divider.visibleGone()
        } else {
            holder.binding.root.setBackgroundColor(ResUtil.getColor(R.color.white))
            holder.binding.divider.visible()
        }
        holder.binding.tvName.text = item.name
        // The drawable comes from getSignalRank's threshold ladder on the raw dBm value.
        holder.binding.imgSignal.setImageResource(getSignalRank(item.signal))
        // For example, a signal of -55 is shown as "-55dbm".
        holder.binding.tvSignal.text = item.signal.toString() + "dbm"

        // Each state branch sets every view it touches, because recycled holders would otherwise
        // keep the previous item's visibility or spinning animation.
        if (item.connectStatus == ConnectState.CONNECTING) {
            holder.binding.imgSignal.inVisible()
            holder.binding.tvSignal.inVisible()
            holder.binding.imgMenu.inVisible()

            holder.binding.imgConnecting.visible()
            holder.binding.imgConnecting.setImageResource(com.oblebex.rider.lib_sdk_base.R.drawable.icon_loading)

            // Rotates from 360 to 0 degrees around the view's center, so the loading icon turns
            // counterclockwise. At 1000 ms per turn with 10000 repeats, it keeps spinning for
            // about 10000 seconds unless cleared.
            val animation = RotateAnimation(
                    360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation.repeatCount = 10000
            animation.duration = 1000
            animation.interpolator = LinearInterpolator()

            holder.binding.imgConnecting.animation = animation
        } else if (item.connectStatus == ConnectState.CONNECTED) {
            holder.binding.imgSignal.inVisible()
            holder.binding.tvSignal.inVisible()
            holder.binding.imgMenu.inVisible()

            // Clearing stops a spinner this recycled holder may still carry from an earlier
            // CONNECTING item.
            holder.binding.imgConnecting.clearAnimation()
            holder.binding.imgConnecting.inVisible()
        } else if (item.connectStatus == ConnectState.DISCONNECTED) {
            holder.binding.imgSignal.inVisible()
            holder.binding.tvSignal.inVisible()
            holder.binding.imgMenu.inVisible()

            holder.binding.imgConnecting.clearAnimation()
            holder.binding.imgConnecting.inVisible()
        } else if (item.connectStatus == ConnectState.INIT) {
            holder.binding.imgSignal.inVisible()
            holder.binding.tvSignal.inVisible()
            holder.binding.imgMenu.inVisible()

            holder.binding.imgConnecting.clearAnimation()
            holder.binding.imgConnecting.inVisible()
        } else {
            holder.binding.imgSignal.inVisible()
            holder.binding.tvSignal.inVisible()
            holder.binding.imgMenu.inVisible()

            holder.binding.imgConnecting.clearAnimation()
            // Only this fallback branch applies visibleGone to the spinner; the named states use
            // inVisible.
            holder.binding.imgConnecting.visibleGone()
        }

        // The row passes the item through debounce(500) to onClick, the menu icon to onClickMenu.
        holder.binding.root.setOnClickListener(debounce(500) { onClick?.accept(item) })
        holder.binding.imgMenu.setOnClickListener(debounce(500) { onClickMenu?.accept(item) })
    }

    /**
     * The binding is inflated without attaching to parent because RecyclerView attaches the row
     * itself; each holder gets its own binding.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BoundAntHolder {
        context = inflater.context
        val binding = ItemAntDeviceBinding.inflate(inflater, parent, false)
        return BoundAntHolder(binding)
    }

    /**
     * 0=没有信号
     * 1=弱信号
     * 2=弱信号
     * 3=中等信号
     * 4=强信号
     */
    private fun getSignalRank(s: Int): Int {
        // Thresholds are tested from strongest down and the first match wins, with exactly 0
        // treated as no reading. For example, -55 fails -40 and -50 but passes -60, giving
        // signal2. Anything below -70 gives signal0, and any positive value gives signal4.
        return if (s == 0) {
            R.drawable.signal0
        } else if (s >= -40) {
            R.drawable.signal4
        } else if (s >= -50) {
            R.drawable.signal3
        } else if (s >= -60) {
            R.drawable.signal2
        } else if (s >= -70) {
            R.drawable.signal1
        } else if (s >= -80) {
            R.drawable.signal0
        } else {
            R.drawable.signal0
        }
    }

}
