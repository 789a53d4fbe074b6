/*
 * MultiType binder for WifiTitle rows: each bind writes the item's title into the row's tvTitle.
 */
package com.oblebex.rider.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.oblebex.rider.databinding.ItemWifiTitleBinding
import com.oblebex.rider.entity.WifiTitle
import com.drakeet.multitype.ItemViewBinder

class WifiTitleViewBinder : ItemViewBinder<WifiTitle, WifiTitleHolder>() {
    override fun onBindViewHolder(holder: WifiTitleHolder, item: WifiTitle) {
        holder.binding.tvTitle.text = item.title
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WifiTitleHolder {
        // Not attached here, because RecyclerView adds the row to its parent itself.
        return WifiTitleHolder(ItemWifiTitleBinding.inflate(inflater, parent, false))
    }
}
