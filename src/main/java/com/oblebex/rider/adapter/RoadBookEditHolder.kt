/*
 * Keeps an editable route row's view binding for reuse by its binder.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemRoadbookBottomBinding

class RoadBookEditHolder(var binding: ItemRoadbookBottomBinding) :
    RecyclerView.ViewHolder(binding.root)
