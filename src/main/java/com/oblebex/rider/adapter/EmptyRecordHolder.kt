package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.databinding.ItemRecordEmptyBinding

/**
 * 骑行记录为空布局
 */
class EmptyRecordHolder(var binding: ItemRecordEmptyBinding) :
    RecyclerView.ViewHolder(binding.root)
