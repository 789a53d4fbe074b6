/*
 * Holds the inflated empty Wi-Fi row binding for WifiEmptyViewBinder.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemWifiEmptyBinding

class WifiEmptyHolder(var binding: ItemWifiEmptyBinding) : RecyclerView.ViewHolder(binding.root)
