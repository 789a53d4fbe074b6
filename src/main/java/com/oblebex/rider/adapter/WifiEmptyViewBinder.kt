/*
 * Binds the empty Wi-Fi row for a MultiType list and wires its search text to onSearchClick. The
 * WifiEmpty item's fields are not read.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.oblebex.rider.databinding.ItemWifiEmptyBinding
import com.oblebex.rider.entity.WifiEmpty
import com.oblebex.rider.extensions.debounce
import com.drakeet.multitype.ItemViewBinder

class WifiEmptyViewBinder(
    private val onSearchClick: () -> Unit
) : ItemViewBinder<WifiEmpty, WifiEmptyHolder>() {

    private lateinit var context: Context

    override fun onBindViewHolder(holder: WifiEmptyHolder, item: WifiEmpty) {

        // A new listener replaces the old one on each bind, so a recycled holder keeps one; taps
        // within 500 ms are dropped.
        holder.binding.tvSearch.setOnClickListener(debounce(500L) {
            onSearchClick()
        })
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WifiEmptyHolder {
        context = inflater.context
        return WifiEmptyHolder(ItemWifiEmptyBinding.inflate(inflater, parent, false))
    }

}
