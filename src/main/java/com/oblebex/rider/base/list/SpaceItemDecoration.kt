package com.oblebex.rider.base.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [space] px between neighbouring items: above each item after the first in a vertical
 * list, left of it in a horizontal one (orientation as RecyclerView.HORIZONTAL / VERTICAL).
 */
class SpaceItemDecoration(private val space: Int, private val orientation: Int = RecyclerView.VERTICAL) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) <= 0) return
        if (orientation == RecyclerView.HORIZONTAL) outRect.left = space else outRect.top = space
    }
}
