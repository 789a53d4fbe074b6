/*
 * Keeps a search-result row's view binding for the search binder.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemNoteBinding

class RoadBookSearchHolder(var binding: ItemNoteBinding) :
    RecyclerView.ViewHolder(binding.root)
