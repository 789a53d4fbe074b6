/*
 * Makes a wrapped adapter look endless by reporting its item count times loopCount. Each virtual
 * position is mapped back to a real one with modulo before view-type lookup and binding.
 */
package com.oblebex.rider.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class LoopPagerAdapter<T : RecyclerView.ViewHolder, A : RecyclerView.Adapter<T>>(private val realAdapter: A) : RecyclerView.Adapter<T>() {

    /**
     * With 3 real items there are 15000 virtual positions, and position 7 binds real item 7 % 3 =
     * 1.
     */
    val loopCount = 5000

    fun realAdapter(): A {
        return realAdapter
    }

    override fun getItemCount(): Int {
        return realAdapter.itemCount * loopCount
    }

    override fun getItemViewType(position: Int): Int {
        return realAdapter.getItemViewType(position % realAdapter.itemCount)
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        realAdapter.onBindViewHolder(holder, position % realAdapter.itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        // The view type already came from realAdapter, so holder creation is delegated unchanged.
        return realAdapter.onCreateViewHolder(parent, viewType)
    }

}
