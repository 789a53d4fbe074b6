/*
 * Supplies the view for an EmptySyncRoadBook list item. It inflates the layout into an
 * EmptySyncRoadBookHolder, and each bind routes taps on tvSync to the onSyncClick callback given
 * by the owner.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.util.Consumer

import com.oblebex.rider.databinding.ItemEmptySyncRoadBookBinding
import com.oblebex.rider.entity.EmptySyncRoadBook
import com.oblebex.rider.extensions.debounce
import com.drakeet.multitype.ItemViewBinder

class EmptySyncRoadBookViewBinder(private val onSyncClick: Consumer<String>) :
    ItemViewBinder<EmptySyncRoadBook, EmptySyncRoadBookHolder>() {

    private var context: Context? = null

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): EmptySyncRoadBookHolder {

        context = inflater.context

        val binding = ItemEmptySyncRoadBookBinding.inflate(inflater, parent, false)
        return EmptySyncRoadBookHolder(binding)
    }

    override fun onBindViewHolder(holder: EmptySyncRoadBookHolder, item: EmptySyncRoadBook) {
        // Reassigned on every bind, so a recycled holder keeps only one listener. Clicks pass
        // through debounce(500), and the callback always receives an empty string.
        holder.binding.tvSync.setOnClickListener(debounce(500) {
            onSyncClick.accept("")
        })
    }

}
