/*
 * Converts dp to pixels and reports screen size from an activity's or context's display metrics;
 * adapterScreen overwrites those metrics, so later conversions on the same resources use the
 * adapted density.
 */
package com.oblebex.rider.utils

import android.app.Activity
import android.content.Context
import kotlin.math.roundToInt

object ScreenUtil {
    // Rescales the display density so that the design size maps onto the screen's width (or height).
    fun adapterScreen(activity: Activity, designWidth: Int, height: Boolean) {
        val displayMetrics = activity.resources.displayMetrics
        val targetWidth: Int = if (height) displayMetrics.heightPixels else displayMetrics.widthPixels
        // For example, widthPixels 1080 and designWidth 360 give scale 3.0 and densityDpi 480, so
        // one design unit spans three pixels.
        val scale = targetWidth / designWidth.toFloat()
        displayMetrics.density = scale
        displayMetrics.scaledDensity = scale
        displayMetrics.densityDpi = (scale * 160).toInt()
    }

    fun dp2px(ctx: Context, dp: Float): Int {
        val scale = ctx.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10.2dp at
        // density 3 gives 31.
        return (dp * scale + 0.5f).toInt()
    }

    fun dp2FloatPx(ctx: Context, dp: Float): Float {
        val scale = ctx.resources.displayMetrics.density
        return dp * scale
    }


    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenWidthDP(context: Context): Int {
        return (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density).roundToInt()
    }

}
