/*
 * A GridLayoutManager decoration with two modes chosen by dividerColor. With the default
 * transparent colour, which equals 0, getItemOffsets inserts the horizontal and vertical gaps and
 * onDraw paints nothing. With any other colour, no offsets are added, and onDraw paints strips of
 * that colour of the same sizes along the edges of each visible child. Both modes use the same
 * spanSize, spanIndex and span-group rules.
 */
package com.oblebex.rider.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacingHorizontal: Int,
    private val spacingVertical: Int,
    private val dividerColor: Int = Color.TRANSPARENT, // 分割线颜色
) : RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A non-zero colour gives every item a zero offset, so the spacing then exists only as
        // painted strips.
        if (dividerColor != 0) {
            return //如果设置了处理在 onDraw 里面的颜色
        }
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return

        // The adapter position, not the child index, is what the span lookup needs.
        val spanGroupPosition = parent.getChildAdapterPosition(view)
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(spanGroupPosition)

        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(spanGroupPosition, spanCount)


        // Only single-span items get horizontal offsets; wider items get none. With
        // spacingHorizontal 20 and spanCount 3, column 0 gets right 10, column 1 gets 10 and 10,
        // and column 2 gets left 10, so each gap between columns is 20.
        if(spanSize == 1) {
            if (spanIndex == 0) {
                // 第一列，只有右侧间距
                outRect.left = 0
                outRect.right = spacingHorizontal / 2
            } else if (spanIndex == spanCount - 1) {
                // 最后一列，只有左侧间距
                outRect.left = spacingHorizontal / 2
                outRect.right = 0
            } else {
                // 中间列，左右都有间距
                outRect.left = spacingHorizontal / 2
                outRect.right = spacingHorizontal / 2
            }

        }

        // Every row after the first gets the full vertical gap above it, and the first row touches
        // the top.
        if (layoutManager.spanSizeLookup.getSpanGroupIndex(spanGroupPosition, spanCount) > 0) {
            outRect.top = spacingVertical
        }
    }


    /**
     * The strips are drawn before the item views are drawn.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (dividerColor != 0) {
            val childCount = parent.childCount
            val layoutManager = (parent.layoutManager as? GridLayoutManager) ?: return
            for (position in 0..childCount - 1) {
                val child = parent.getChildAt(position)
                val adapterPosition = parent.getChildAdapterPosition(child)
                val spanSize = layoutManager.spanSizeLookup.getSpanSize(adapterPosition)

                val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(adapterPosition, spanCount)
                // The half-width strips here lie inside the child's own bounds, matching the left
                // and right offsets that getItemOffsets would have added.
                if(spanSize == 1) {
                    if (spanIndex == 0) {
                        // 第一列，只有右侧间距
                        val right = child.right.toFloat()
                        c.drawRect(
                            right - spacingHorizontal / 2f, child.top.toFloat(),
                            right, child.bottom.toFloat(), paint
                        )
                    } else if (spanIndex == spanCount - 1) {
                        // 最后一列，只有左侧间距
                        val left = child.left.toFloat()
                        c.drawRect(
                            left, child.top.toFloat(),
                            left + spacingHorizontal / 2f, child.bottom.toFloat(), paint
                        )
                    } else {
                        val left = child.left.toFloat()
                        val right = child.right.toFloat()
                        val top = child.top.toFloat()
                        val bottom = child.bottom.toFloat()
                        c.drawRect(
                            left, top,
                            left + spacingHorizontal / 2f, bottom, paint
                        )
                        // 中间列，左右都有间距
                        c.drawRect(
                            right - spacingHorizontal / 2f, top,
                            right , bottom, paint
                        )
                    }

                }

                if (layoutManager.spanSizeLookup.getSpanGroupIndex(adapterPosition, spanCount) > 0) {
                    val left = child.left.toFloat()
                    val right = child.right.toFloat()
                    // The vertical strip is centred on the child's top edge, half above and half
                    // below it, and spans the child's width.
                    val top = child.top - spacingVertical / 2f
                    val bottom = child.top + spacingVertical / 2f
                    c.drawRect(left, top, right, bottom, paint)
                }
                if (position == childCount -1) {
                    break
                }
            }
        }
    }

}
