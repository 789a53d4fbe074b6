/*
 * Holds the inflated ant-device row binding so the binder can reach its views.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.databinding.ItemAntDeviceBinding

class BoundAntHolder(var binding: ItemAntDeviceBinding) : RecyclerView.ViewHolder(binding.root)
