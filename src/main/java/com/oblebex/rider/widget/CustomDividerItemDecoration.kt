/*
 * Reserves space below each row except the adapter's last item and fills it with a rectangle of
 * the converted height, spanning the list's padded width minus the two margins.
 */
package com.oblebex.rider.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oblebex.rider.utils.ScreenUtil

/**
 * A line of heightDp under every row but the last, inset by marginStartDp and marginEndDp.
 */
class CustomDividerItemDecoration(
    context: Context, marginStartDp: Float, marginEndDp: Float, heightDp: Float, color: Int
) : RecyclerView.ItemDecoration() {
    private val start = ScreenUtil.dp2FloatPx(context, marginStartDp)
    private val end = ScreenUtil.dp2FloatPx(context, marginEndDp)
    private val height = ScreenUtil.dp2FloatPx(context, heightDp)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    /**
     * With no adapter the right side is -1, the same value as RecyclerView.NO_POSITION, so a child
     * without an adapter position then counts as last and gets no divider.
     */
    private fun isLast(view: View, parent: RecyclerView) =
        parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Rounded up to whole pixels: a 0.5 dp line at density 3 is 1.5 px and reserves 2 px.
        if (!isLast(view, parent)) outRect.bottom = Math.ceil(height.toDouble()).toInt()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft + start, top, parent.width - parent.paddingRight - end, top + height, paint)
        }
    }
}
