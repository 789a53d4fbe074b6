/*
 * Supplies the view for an EmptyMyAppRoadBook list item. onCreateViewHolder inflates the layout
 * into a holder, and each bind wires the tvBind button to the onBindClick callback given by the
 * owner.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.util.Consumer

import com.oblebex.rider.databinding.ItemEmptyRoadbookMyAppBinding
import com.oblebex.rider.entity.EmptyMyAppRoadBook
import com.oblebex.rider.extensions.debounce
import com.drakeet.multitype.ItemViewBinder

class EmptyRoadBookMyAppViewBinder(val onBindClick: Consumer<Boolean>) :
    ItemViewBinder<EmptyMyAppRoadBook, EmptyRoadBookMyAppHolder>() {

    private var context: Context? = null

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): EmptyRoadBookMyAppHolder {

        context = inflater.context

        val binding = ItemEmptyRoadbookMyAppBinding.inflate(inflater, parent, false)
        return EmptyRoadBookMyAppHolder(binding)
    }

    override fun onBindViewHolder(holder: EmptyRoadBookMyAppHolder, item: EmptyMyAppRoadBook) {

        // Set on every bind, so a recycled holder's earlier listener is replaced rather than
        // stacked. Clicks pass through debounce(500) before onBindClick receives true.
        holder.binding.tvBind.setOnClickListener(debounce(500) {
            onBindClick.accept(true)
        })

    }

}
