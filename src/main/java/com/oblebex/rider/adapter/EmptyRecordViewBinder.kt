/*
 * Supplies the view for an EmptyRecord list item. It inflates the empty-record layout into an
 * EmptyRecordHolder and binds nothing, so the layout always shows exactly as inflated.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.oblebex.rider.databinding.ItemRecordEmptyBinding
import com.oblebex.rider.entity.EmptyRecord
import com.drakeet.multitype.ItemViewBinder

class EmptyRecordViewBinder : ItemViewBinder<EmptyRecord, EmptyRecordHolder>() {

    private var context: Context? = null

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): EmptyRecordHolder {

        context = inflater.context

        val binding = ItemRecordEmptyBinding.inflate(inflater, parent, false)
        return EmptyRecordHolder(binding)
    }

    /**
     * Left empty because no field of the item is read, so a reused holder has nothing to update.
     */
    override fun onBindViewHolder(holder: EmptyRecordHolder, item: EmptyRecord) {

    }

}
