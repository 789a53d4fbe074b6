package com.oblebex.rider.adapter

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * 分割线
 *
 */

data class DividerLine(val lineWidth:Float = 1F,
                       @ColorInt val color : Int = Color.parseColor("#FFF2F2F2")
)
