/*
 * Keeps a point-list row's view binding for the binder that fills it.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemRoadbookSaveBinding

class RoadBookSaveHolder(var binding: ItemRoadbookSaveBinding) :
    RecyclerView.ViewHolder(binding.root)
