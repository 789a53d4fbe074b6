/*
 * Keeps a detail row's view binding so its binder can update the views.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemRoadbookDetailBinding

class RoadBookDetailHolder(var binding: ItemRoadbookDetailBinding) :
    RecyclerView.ViewHolder(binding.root)
