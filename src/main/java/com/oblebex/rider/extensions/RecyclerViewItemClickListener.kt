/*
 * Turns touches on a RecyclerView into item click and long-click callbacks. Every event that
 * reaches onInterceptTouchEvent goes to a GestureDetector, whose tap and long-press handlers find
 * the child view under the touch point and pass it on with its layout position. Taps that come too
 * soon after the last accepted tap are dropped, using the time kept in lastTime.
 */
package com.oblebex.rider.extensions

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewItemClickListener(context: Context?,
                                    recyclerView: RecyclerView,
                                    itemClickListener: OnItemClickListener?,
                                    itemLongClickListener: OnItemLongClickListener?) : RecyclerView.OnItemTouchListener {

    private val mGestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            val childView = recyclerView.findChildViewUnder(e.x, e.y)
            if (childView != null) {
                // Long presses skip the 200 ms check and leave lastTime unchanged.
                itemLongClickListener?.onItemLongClick(childView, recyclerView.getChildLayoutPosition(childView))
            }
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val childView = recyclerView.findChildViewUnder(e.x, e.y)
            // This is true whenever a child and a click listener exist, even when the time check
            // drops the tap. A touch outside any child gives false.
            return if (childView != null && itemClickListener != null) {
                // Wall-clock time. With lastTime at 1000, a tap at 1150 is dropped, and a tap at
                // 1250 fires and sets lastTime to 1250.
                val time = System.currentTimeMillis()
                //只有距离前一次点击大于 200ms 才产生有效点击事件
                if (time - lastTime > 200) {
                    lastTime = time
                    itemClickListener.onItemClick(childView, recyclerView.getChildLayoutPosition(childView))
                }
                true
            } else {
                false
            }
        }
    })

    /**
     * A true result from the tap handler makes RecyclerView intercept the gesture, so later events
     * go to the empty onTouchEvent instead of the child.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = mGestureDetector.onTouchEvent(e)

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }


    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View?, position: Int)
    }

    /**
     * 上次有效点击时间
     */
    private var lastTime : Long = 0L
}
