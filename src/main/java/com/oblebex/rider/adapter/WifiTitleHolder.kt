/*
 * Holder keeping the binding for a Wi-Fi title row.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemWifiTitleBinding

class WifiTitleHolder(var binding: ItemWifiTitleBinding) : RecyclerView.ViewHolder(binding.root)
