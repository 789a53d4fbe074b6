/*
 * Holds a view binding as a RecyclerView holder over its root view.
 */
package com.oblebex.rider.base.list

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingHolder<out VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
