/*
 * Holds the generated binding for the "more slopes" row.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemSlopMoreBinding

class SlopMoreHolder(val binding: ItemSlopMoreBinding) : RecyclerView.ViewHolder(binding.root)
