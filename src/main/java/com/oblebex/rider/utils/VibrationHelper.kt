/*
 * Wraps the system Vibrator for one-shot vibrations: VibrationEffect at default amplitude on API
 * 26 and later, the older millisecond call below that, and nothing when no vibrator service is
 * returned.
 */
package com.oblebex.rider.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class VibrationHelper(context: Context) {
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    /** Vibrates once for [millis] milliseconds. */
    fun vibrate(millis: Long) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator?.vibrate(millis)
        }
    }
}
