/*
 * Holds the inflated ride record row binding for RecordViewBinder.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemRecordBinding

class RecordHolder(var binding: ItemRecordBinding) : RecyclerView.ViewHolder(binding.root)
