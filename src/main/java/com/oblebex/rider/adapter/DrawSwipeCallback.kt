/*
 * ItemTouchHelper callback that turns drags and swipes into adapter positions handed to one
 * SwipeListener. It changes no data itself, so the listener must move or remove the item and
 * notify the adapter.
 */
package com.oblebex.rider.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows are dragged up and down to reorder them; they are swiped left only when swipeEnabled.
 */
class DrawSwipeCallback(private val swipeEnabled: Boolean) : ItemTouchHelper.Callback() {
    interface SwipeListener {
        fun onMove(fromPosition: Int, toPosition: Int)
        fun onSwiped(position: Int)
    }

    /**
     * Null until setOnItemTouchListener is called; gestures before that reach no one.
     */
    private var listener: SwipeListener? = null

    fun setOnItemTouchListener(listener: SwipeListener) {
        this.listener = listener
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, if (swipeEnabled) ItemTouchHelper.LEFT else 0)

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ): Boolean {
        listener?.onMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        // Returning true tells ItemTouchHelper the move happened, so the drag goes on from the new
        // position.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener?.onSwiped(viewHolder.bindingAdapterPosition)
    }
}
