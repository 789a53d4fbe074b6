/*
 * A RecyclerView holder whose item view is the root of the given view binding.
 */
package com.oblebex.rider.extensions

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder<VB : ViewBinding>(private val binding: VB) : RecyclerView.ViewHolder(binding.root)
