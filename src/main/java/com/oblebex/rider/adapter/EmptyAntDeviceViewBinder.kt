/*
 * Inflates the ANT empty-state row for EmptyRecord items. Each such item gets the same static
 * layout, because nothing is read from it.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.oblebex.rider.databinding.ItemAntEmptyBinding
import com.drakeet.multitype.ItemViewBinder

class EmptyAntDeviceViewBinder: ItemViewBinder<com.oblebex.rider.entity.EmptyRecord, EmptyAntHolder>() {

    private var context: Context? = null
    /**
     * Left empty because the layout shows no data from the EmptyRecord.
     */
    override fun onBindViewHolder(holder: EmptyAntHolder, item: com.oblebex.rider.entity.EmptyRecord) {

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmptyAntHolder {
        context = inflater.context
        val binding = ItemAntEmptyBinding.inflate(inflater, parent, false)
        return EmptyAntHolder(binding)
    }
}
