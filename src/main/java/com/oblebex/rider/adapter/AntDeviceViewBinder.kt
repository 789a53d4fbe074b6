/*
 * Binds AntDevice items into list rows: onCreateViewHolder inflates ItemAntDeviceBinding into an
 * AntHolder, and onBindViewHolder fills in the device icon from deviceType and connectStatus, the
 * row background from its position, the signal icon and text, and which status views show. Clicks
 * on the row and on imgMenu go to the optional onClick and onClickMenu consumers. Holders are
 * recycled, so any view that a branch leaves alone keeps the state from the previous item bound to
 * it.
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

class AntDeviceViewBinder(
    private val onClick: Consumer<AntDevice>? = null,
    private val onClickMenu: Consumer<AntDevice>? = null
) : ItemViewBinder<AntDevice, AntHolder>() {
    /**
     * Set to the inflater's context each time a holder is created.
     */
    private var context: Context? = null

    override fun onBindViewHolder(holder: AntHolder, item: AntDevice) {
        // A deviceType outside these five codes matches no branch, so imgDevice keeps the recycled
        // holder's old image; only CONNECTED gets the coloured icon, and every other state gets
        // the _gray one.
        when (item.deviceType) {
            "11" -> {//电力表
                if (item.connectStatus == ConnectState.CONNECTED) {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_power)
                } else {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_power_gray)
                }
            }
            "120" -> {//心率
                if (item.connectStatus == ConnectState.CONNECTED) {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_heart_rate)
                } else {
                    holder.binding.imgDevice.setImageResource((R.drawable.icon_ant_heart_rate_gray))
                }
            }
            "121" -> {//速度踏频
                if (item.connectStatus == ConnectState.CONNECTED) {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_speed_cdc)
                } else {
                    holder.binding.imgDevice.setImageResource((R.drawable.icon_ant_speed_cdc_gray))
                }
            }
            "122" -> {//踏频
                if (item.connectStatus == ConnectState.CONNECTED) {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_cdc)
                } else {
                    holder.binding.imgDevice.setImageResource((R.drawable.icon_ant_cdc_gray))
                }
            }
            "123" -> {//速度
                if (item.connectStatus == ConnectState.CONNECTED) {
                    holder.binding.imgDevice.setImageResource(R.drawable.icon_ant_speed)
                } else {
                    holder.binding.imgDevice.setImageResource((R.drawable.icon_ant_speed_gray))
                }
            }
        }
        // Rounds the card by position. A lone row gets the full rounded background, the first row
        // gets top corners and the last row gets bottom corners with its divider hidden, while
        // middle rows are plain white; with 3 items, positions 0, 1 and 2 get top, plain and
        // bottom.
        if (adapterItems.size == 1) {
            holder.binding.root.background = ResUtil.getDrawable(R.drawable.bg_radius_12_white)
            holder.binding.divider.visible()
        } else if (holder.adapterPosition == 0) {
            holder.binding.root.background =
                ResUtil.getDrawable(com.oblebex.rider.lib_sdk_base.R.drawable.bg_white_top_r_12)
            holder.binding.divider.visible()
        } else if (holder.adapterPosition == adapterItems.size - 1) {
            holder.binding.root.background =
                ResUtil.getDrawable(R.drawable.bg_white_bottom_r_12)
            holder.binding.divider.visibleGone()
        } else {
            holder.binding.root.setBackgroundColor(ResUtil.getColor(R.color.white))
            holder.binding.divider.visible()
        }
        holder.binding.tvName.text = item.name
        // Both come from the same value; for example, -55 shows signal2 and "-55dbm".
        holder.binding.imgSignal.setImageResource(getSignalRank(item.signal))
        holder.binding.tvSignal.text = "${item.signal}dbm"
        // States are compared by identity, and imgMenu is made invisible in every branch. The
        // CONNECTING branch leaves imgSignal and tvSignal untouched, so they keep their visibility
        // from the last bind.
        if (item.connectStatus === ConnectState.CONNECTING) {
            holder.binding.imgMenu.inVisible()
            holder.binding.imgConnecting.visible()
            holder.binding.imgConnecting.setImageResource(com.oblebex.rider.lib_sdk_base.R.drawable.icon_loading)
            // Turns the loading icon from 360 to 0 degrees about its centre at constant speed, one
            // turn per 1000 ms, repeated 10000 times.
            val mRotateAnim: Animation =
                RotateAnimation(
                    360f,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            mRotateAnim.repeatCount = 10000
            mRotateAnim.duration = 1000
            mRotateAnim.interpolator = LinearInterpolator()
            holder.binding.imgConnecting.animation = mRotateAnim
        } else if (item.connectStatus === ConnectState.CONNECTED) {
            holder.binding.imgSignal.inVisible()
            holder.binding.tvSignal.inVisible()
            holder.binding.imgMenu.inVisible()
            holder.binding.imgConnecting.clearAnimation()
            holder.binding.imgConnecting.inVisible()
        } else if (item.connectStatus === ConnectState.DISCONNECTED) {
            holder.binding.imgSignal.inVisible()
            holder.binding.tvSignal.inVisible()
            holder.binding.imgMenu.inVisible()
            holder.binding.imgConnecting.clearAnimation()
            holder.binding.imgConnecting.inVisible()
        } else if (item.connectStatus === ConnectState.INIT) {
            holder.binding.imgSignal.visible()
            holder.binding.tvSignal.visible()
            holder.binding.imgMenu.inVisible()
            holder.binding.imgConnecting.clearAnimation()
            holder.binding.imgConnecting.inVisible()
        } else {
            holder.binding.imgSignal.visible()
            holder.binding.tvSignal.visible()
            holder.binding.imgMenu.inVisible()
            holder.binding.imgConnecting.clearAnimation()
            holder.binding.imgConnecting.visibleGone()
        }
        // Listeners are replaced on every bind so they capture this item, and each is wrapped in
        // debounce(500L); a null consumer makes the click do nothing.
        holder.binding.root.setOnClickListener(debounce(500L) {
            onClick?.accept(item)
        })
        holder.binding.imgMenu.setOnClickListener(debounce(500L) {
            onClickMenu?.accept(item)
        })
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AntHolder {
        context = inflater.context
        return AntHolder(ItemAntDeviceBinding.inflate(inflater,parent,false))
    }

    /**
     * Maps dBm to bar icons in 10 dBm steps: -40 and above gives signal4, down to -70 for signal1,
     * and anything lower gives signal0, so -45 gives signal3 and -72 gives signal0. Zero is tested
     * first because otherwise it would pass the -40 test and show full bars.
     */
    private fun getSignalRank(signal: Int): Int {
        return if (signal == 0) {
            R.drawable.signal0
        } else {
            if (signal >= -40) {
                R.drawable.signal4
            } else if (signal >= -50) {
                R.drawable.signal3
            } else if (signal >= -60) {
                R.drawable.signal2
            } else if (signal >= -70) {
                R.drawable.signal1
            } else if (signal >= -80) {
                R.drawable.signal0
            } else {
                R.drawable.signal0
            }
        }
    }
}
