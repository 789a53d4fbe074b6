/*
 * Holds the generated binding for a slope data row.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemSlopDataBinding

class SlopDataHolder(val binding: ItemSlopDataBinding) : RecyclerView.ViewHolder(binding.root)
