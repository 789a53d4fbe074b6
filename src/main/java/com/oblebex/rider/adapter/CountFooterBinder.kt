/*
 * Renders the footer row of the stage score list. It formats the stage_total_count string with the
 * footer's count and wraps it in dashes, so the row reads "- text -".
 */
package com.oblebex.rider.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.oblebex.rider.R
import com.oblebex.rider.databinding.ItemStageScoreListFooterBinding
import com.oblebex.rider.entity.CountFooter
import com.oblebex.rider.extensions.ResUtil
import com.drakeet.multitype.ItemViewBinder

class CountFooterBinder : ItemViewBinder<CountFooter, StageScoreListFooterHolder>() {
    override fun onBindViewHolder(holder: StageScoreListFooterHolder, item: CountFooter) {
        val countText = ResUtil.getString(R.string.stage_total_count, item.count)
        // The dashes are added around the formatted resource string rather than stored in it, so
        // translations only carry the count wording.
        holder.binding.textView.text = "- $countText -"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): StageScoreListFooterHolder {
        val binding = ItemStageScoreListFooterBinding.inflate(inflater,parent,false)
        return StageScoreListFooterHolder(binding)
    }

}
