/*
 * Wraps an ItemHomeCourseBinding as a RecyclerView row holder, exposed as a mutable property.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.RecyclerView

import com.oblebex.rider.databinding.ItemHomeCourseBinding

class HomeCourseHolder(var binding: ItemHomeCourseBinding) : RecyclerView.ViewHolder(binding.root)
