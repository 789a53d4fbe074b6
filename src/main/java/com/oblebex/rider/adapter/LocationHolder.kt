/*
 * Holds the inflated location row binding so binders can reach its views.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemLocationBinding

class LocationHolder(var binding: ItemLocationBinding) : RecyclerView.ViewHolder(binding.root)
