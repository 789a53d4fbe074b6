/*
 * Shows a fixed placeholder row for a WifiOtherEmpty item. Binding does nothing, so every such
 * item shows the same inflated layout.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.oblebex.rider.databinding.ItemWifiOtherEmptyBinding
import com.oblebex.rider.entity.WifiOtherEmpty
import com.drakeet.multitype.ItemViewBinder

class WifiOtherEmptyViewBinder : ItemViewBinder<WifiOtherEmpty, WifiOtherEmptyHolder>() {
    private lateinit var context: Context
    override fun onBindViewHolder(holder: WifiOtherEmptyHolder, item: WifiOtherEmpty) {

    }

    /**
     * Inflated with attachToParent false because the RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WifiOtherEmptyHolder {
        this.context = inflater.context
        val binding = ItemWifiOtherEmptyBinding.inflate(inflater, parent, false)
        return WifiOtherEmptyHolder(binding)
    }
}
