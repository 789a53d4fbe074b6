package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemSlopHeaderBinding

/**
 * Holds the generated view binding for the slope table header row.
 */
class SlopHeaderHolder(val binding: ItemSlopHeaderBinding) : RecyclerView.ViewHolder(binding.root)
