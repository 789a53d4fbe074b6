/*
 * Keeps an item's inflated image binding so the binder can reach its views when rebinding.
 */
package com.oblebex.rider.ui.activity

import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.databinding.ItemImageBinding

class ImageHolder(binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.root) {
    var binding: ItemImageBinding = binding
}
