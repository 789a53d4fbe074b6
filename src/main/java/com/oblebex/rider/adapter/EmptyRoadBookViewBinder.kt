/*
 * Supplies the placeholder view for an EmptyRoadBook list item and picks which of three panels to
 * show from the item's emptyType. onBindViewHolder first hides all three panels, then shows at
 * most one. The settings button forwards clicks to onSettingClick whatever the type.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.util.Consumer

import com.oblebex.rider.databinding.ItemRoadBookEmptyBinding
import com.oblebex.rider.entity.EmptyRoadBook
import com.oblebex.rider.entity.EmptyType
import com.oblebex.rider.extensions.debounce
import com.drakeet.multitype.ItemViewBinder

class EmptyRoadBookViewBinder(val onSettingClick: Consumer<String>) :
    ItemViewBinder<EmptyRoadBook, EmptyRoadBookHolder>() {

    private var context: Context? = null

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): EmptyRoadBookHolder {

        context = inflater.context

        val binding = ItemRoadBookEmptyBinding.inflate(inflater, parent, false)
        return EmptyRoadBookHolder(binding)
    }

    override fun onBindViewHolder(holder: EmptyRoadBookHolder, item: EmptyRoadBook) {

        // Holders are recycled, so any panel left visible by an earlier bind must be hidden here.
        // For example, a holder bound as LOCATION_DENY and then rebound as LOADING shows only
        // loadingView.
        holder.binding.locationView.visibility = View.GONE
        holder.binding.loadingView.visibility = View.GONE
        holder.binding.emptyView.visibility = View.GONE

        // Attached before the when, so the listener is set even for NOTHING. The callback always
        // receives an empty string.
        holder.binding.tvSetting.setOnClickListener(debounce(500) {
            onSettingClick.accept("")
        })

        when (item.emptyType) {
            // All three panels stay hidden.
            EmptyType.NOTHING -> {
                //不显示
                return
            }
            EmptyType.LOCATION_DENY -> {
                holder.binding.locationView.visibility = View.VISIBLE
            }
            EmptyType.LOADING -> {
                holder.binding.loadingView.visibility = View.VISIBLE
            }

            EmptyType.EMPTY -> {
                holder.binding.emptyView.visibility = View.VISIBLE
            }

        }

    }

}
