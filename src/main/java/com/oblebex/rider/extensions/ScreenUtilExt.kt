/*
 * Converts dp values to whole pixels. Int forms go through Float, and Float forms call
 * ScreenUtil.dp2px, using ContextProvider's application context when none is passed.
 */
package com.oblebex.rider.extensions

import android.content.Context
import android.util.TypedValue
import com.oblebex.rider.base.ContextProvider
import com.oblebex.rider.utils.ScreenUtil

fun Int.dp(context: Context): Int {
    return this.toFloat().dp(context)
}

val Int.dp: Int
    get() = this.toFloat().dp

fun Float.dp(context: Context): Int {
    return ScreenUtil.dp2px(context, this)
}

val Float.dp: Int
    get() = ScreenUtil.dp2px(ContextProvider.applicationContext, this)

/**
 * Without this name, the function would clash on the JVM with the Int.dp property getter, which is
 * also getDp(int).
 */
@JvmName("getDpInt")
fun Int.getDp(): Int = dp

/** dp to px without rounding, using the application context. */
fun getDp(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ContextProvider.applicationContext.resources.displayMetrics)
