package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.databinding.ItemAntEmptyBinding

/**
 * ant+ 设备列表的空占位item 对应此holder
 */
class EmptyAntHolder(var binding: ItemAntEmptyBinding) : RecyclerView.ViewHolder(binding.root)
