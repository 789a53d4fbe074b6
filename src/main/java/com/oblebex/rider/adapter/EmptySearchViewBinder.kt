/*
 * Supplies the view for an EmptySearchResult list item by inflating the empty-search layout into
 * an EmptySearchHolder. Binding does nothing, so every such item looks the same.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.oblebex.rider.databinding.ItemEmptySearchBinding
import com.oblebex.rider.entity.EmptySearchResult
import com.drakeet.multitype.ItemViewBinder

class EmptySearchViewBinder : ItemViewBinder<EmptySearchResult, EmptySearchHolder>() {

    private var context: Context? = null

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): EmptySearchHolder {

        context = inflater.context

        val binding = ItemEmptySearchBinding.inflate(inflater, parent, false)
        return EmptySearchHolder(binding)
    }

    /**
     * No item fields are read, so a reused holder needs no update.
     */
    override fun onBindViewHolder(holder: EmptySearchHolder, item: EmptySearchResult) {
    }

}
