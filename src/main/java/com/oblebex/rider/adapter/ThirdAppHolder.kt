/*
 * Holds the inflated third-party app row binding for its binder.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.databinding.ItemThirdAppBinding

class ThirdAppHolder(var binding: ItemThirdAppBinding) : RecyclerView.ViewHolder(binding.root)
