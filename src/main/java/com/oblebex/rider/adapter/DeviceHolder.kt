/*
 * Holds an inflated ItemDeviceBinding so binders can reach the device row's views.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemDeviceBinding

class DeviceHolder(var binding: ItemDeviceBinding): RecyclerView.ViewHolder(binding.root)
