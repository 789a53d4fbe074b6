/*
 * Holds the inflated list-footer binding so its views can be reached without lookups.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemStageScoreListFooterBinding

class StageScoreListFooterHolder(
    val binding: ItemStageScoreListFooterBinding
) : RecyclerView.ViewHolder(binding.root)
