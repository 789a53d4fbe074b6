package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.databinding.ItemEmptyRoadbookMyAppBinding

/**
 * 路书列表的空状态占位item（带绑定按钮）
 */
class EmptyRoadBookMyAppHolder(var binding: ItemEmptyRoadbookMyAppBinding) :
    RecyclerView.ViewHolder(binding.root)
