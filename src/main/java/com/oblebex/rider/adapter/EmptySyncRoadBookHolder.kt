/*
 * Holds the inflated empty-sync layout binding so the binder can reach tvSync.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.databinding.ItemEmptySyncRoadBookBinding

class EmptySyncRoadBookHolder(var binding: ItemEmptySyncRoadBookBinding) :
    RecyclerView.ViewHolder(binding.root)
