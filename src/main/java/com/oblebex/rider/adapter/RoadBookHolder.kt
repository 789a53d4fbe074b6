/*
 * Keeps a road-book row's view binding for its binder.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemRoadBookBinding

class RoadBookHolder(var binding: ItemRoadBookBinding) :
    RecyclerView.ViewHolder(binding.root)
