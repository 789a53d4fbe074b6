/*
 * Binds an integer drawable resource id to a course image tile, and reports clicks as the row's
 * adapter position through the supplied consumer, with repeated taps within 500 ms dropped.
 */
package com.oblebex.rider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Consumer
import com.oblebex.rider.databinding.ItemHomeCourseBinding
import com.oblebex.rider.extensions.debounce
import com.drakeet.multitype.ItemViewBinder

class HomeCourseViewBinder(val onClick: Consumer<Int>) : ItemViewBinder<Int, HomeCourseHolder>() {
    private var context: Context? = null
    override fun onBindViewHolder(holder: HomeCourseHolder, item: Int) {
        holder.binding.ivCourse.setImageResource(item)
        holder.binding.root.setOnClickListener(debounce(500L) {
            // The position is read when the click happens, not at bind time, so it follows the row
            // if items move after binding.
            onClick.accept(holder.bindingAdapterPosition)
        })
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HomeCourseHolder {
        context = inflater.context
        val binding = ItemHomeCourseBinding.inflate(inflater, parent, false)
        return HomeCourseHolder(binding)
    }
}
