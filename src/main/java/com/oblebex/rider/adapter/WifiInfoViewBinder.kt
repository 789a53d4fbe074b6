/*
 * Binds each WifiInfo row in a MultiType list, showing the SSID, the signal icon and, for saved
 * networks only, a menu icon, and picking the row's background and divider from positionStyle. A
 * row tap passes the item to onConnectClick. A menu tap opens a popup whose delete entry passes
 * the item to onDeleteClick. That popup uses the context captured in onCreateViewHolder.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import com.oblebex.rider.databinding.ItemWifiInfoBinding
import com.oblebex.rider.databinding.PopwindowWifiInfoMenuBinding
import com.oblebex.rider.entity.WifiInfo
import com.oblebex.rider.extensions.debounce
import com.oblebex.rider.extensions.visible
import com.oblebex.rider.extensions.visibleGone
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.utils.ScreenUtil
import com.drakeet.multitype.ItemViewBinder

class WifiInfoViewBinder(
    private val onConnectClick: (wifiInfo: WifiInfo) -> Unit,
    private val onDeleteClick: (wifiInfo: WifiInfo)->Unit
) : ItemViewBinder<WifiInfo, WifiInfoHolder>() {
    /**
     * Overwritten on every onCreateViewHolder call with that inflater's context.
     */
    private lateinit var context: Context
    override fun onBindViewHolder(holder: WifiInfoHolder, item: WifiInfo) {
        // Listeners are reattached on every bind because holders are recycled and must call back
        // with the item they now show. Each is wrapped in debounce with a 500 ms window.
        holder.itemView.setOnClickListener(debounce(500L, action = { onConnectClick.invoke(item) }))
        holder.binding.tvWifiName.text = item.ssid
        holder.binding.ivMenu.visibility = if (item.isSaved) View.VISIBLE else View.GONE
        holder.binding.ivSignal.setBackgroundResource(item.wifiLevelResId)
        // Background and divider depend on the item's position within its group
        when(item.positionStyle) {
            // Values other than 0 to 3 match no branch, so such rows keep the background and
            // divider the recycled view last had.
            0 -> {
                holder.binding.root.setBackgroundResource(R.drawable.bg_white_top_r_12)
                holder.binding.divider.visible()
            }
            1 -> {
                holder.binding.root.setBackgroundResource(com.oblebex.rider.R.drawable.bg_white)
                holder.binding.divider.visible()
            }
            2 -> {
                holder.binding.root.setBackgroundResource(com.oblebex.rider.R.drawable.bg_white_bottom_r_12)
                holder.binding.divider.visibleGone()
            }
            3 -> {
                holder.binding.root.setBackgroundResource(R.drawable.bg_white_r_12)
                holder.binding.divider.visibleGone()
            }
        }
        holder.binding.ivMenu.setOnClickListener(debounce(500L, action = { showDeletePopup(
            holder.binding.ivMenu, item) }))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WifiInfoHolder {
        this.context = inflater.context
        val binding = ItemWifiInfoBinding.inflate(inflater, parent, false)
        return WifiInfoHolder(binding)
    }

    private fun showDeletePopup(view: View, wifiInfo: WifiInfo) {
        val binding = PopwindowWifiInfoMenuBinding.inflate(LayoutInflater.from(context))
        // A new focusable popup is built on each menu tap and sized to its content.
        val popupWindow = PopupWindow(binding.root, WRAP_CONTENT, WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(null)
        popupWindow.isOutsideTouchable = true
        popupWindow.elevation = ScreenUtil.dp2FloatPx(context, 8f)
        // Reports the item captured when the menu opened, then closes the popup.
        binding.tvDelete.setOnClickListener(debounce(500L, action = {
            onDeleteClick.invoke(wifiInfo)
            popupWindow.dismiss()
        }))
        // The negative offsets move the popup 96 dp left and 6 dp up from its default spot below
        // the menu icon's left edge.
        popupWindow.showAsDropDown(view, -ScreenUtil.dp2px(context, 96f),
            -ScreenUtil.dp2px(context, 6f))
    }
}
