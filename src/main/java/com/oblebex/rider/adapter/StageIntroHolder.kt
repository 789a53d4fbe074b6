/*
 * Holds a mutable reference to the generated binding for a stage intro row.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemStageIntroBinding

class StageIntroHolder(var binding: ItemStageIntroBinding) : RecyclerView.ViewHolder(binding.root) {

}
