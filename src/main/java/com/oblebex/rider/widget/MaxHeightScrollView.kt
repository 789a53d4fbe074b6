/*
 * Caps the scroll view's height at the framework android:maxHeight attribute. When the value is
 * positive, onMeasure swaps the parent's height spec for AT_MOST of that size and logs the
 * resulting measured height.
 */
package com.oblebex.rider.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.oblebex.rider.utils.LogHelper

class MaxHeightScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var maxHeight: Int = 0

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, intArrayOf(android.R.attr.maxHeight))
            // Index 0 is the only attribute in the array passed above. A missing attribute yields
            // 0, which turns the cap off.
            maxHeight = typedArray.getDimensionPixelSize(0, 0)
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight > 0) {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        LogHelper.logd("MaxHeightScrollView", "onMeasure ${measuredHeight}")
    }

}
