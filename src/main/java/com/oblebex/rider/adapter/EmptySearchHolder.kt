package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.databinding.ItemEmptySearchBinding

/**
 * 搜索用的
 */
class EmptySearchHolder(var binding: ItemEmptySearchBinding) :
    RecyclerView.ViewHolder(binding.root)
