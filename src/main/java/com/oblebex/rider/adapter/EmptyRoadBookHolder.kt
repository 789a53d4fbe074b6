package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.databinding.ItemRoadBookEmptyBinding

/**
 * 路书列表的空状态占位item
 */
class EmptyRoadBookHolder(var binding: ItemRoadBookEmptyBinding) :
    RecyclerView.ViewHolder(binding.root)
