/*
 * Holds the inflated score-row binding so the binder can reach its views directly.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemStageScoreItemBinding

class StageScoreItemHolder(val binding: ItemStageScoreItemBinding) :
    RecyclerView.ViewHolder(binding.root)
