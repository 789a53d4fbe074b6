/*
 * Holder keeping the binding of the row that WifiOtherEmptyViewBinder inflates.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemWifiOtherEmptyBinding

class WifiOtherEmptyHolder(var binding: ItemWifiOtherEmptyBinding) : RecyclerView.ViewHolder(binding.root)
