/*
 * Draws DividerLine items as plain full-width views. Each view's background is the item's color,
 * and its height in pixels is lineWidth rounded to the nearest integer.
 */
package com.oblebex.rider.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import kotlin.math.roundToInt

class DividerLineBinder : ItemViewBinder<DividerLine, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DividerLine) {
        holder.itemView.setBackgroundColor(item.color)
        // Rounding means a lineWidth of 1.5F gives 2 px and 0.4F gives 0 px.
        holder.itemView.layoutParams.height = item.lineWidth.roundToInt()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = View(parent.context)
        // The 1 px height is only a starting value, replaced on each bind.
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            1
        )
        view.layoutParams = lp
        return object : RecyclerView.ViewHolder(view) {

        }
    }
}
