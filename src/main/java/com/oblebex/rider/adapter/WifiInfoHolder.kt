/*
 * Holds the inflated Wi-Fi info row binding for a recycler list.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemWifiInfoBinding

class WifiInfoHolder(var binding: ItemWifiInfoBinding) : RecyclerView.ViewHolder(binding.root)
