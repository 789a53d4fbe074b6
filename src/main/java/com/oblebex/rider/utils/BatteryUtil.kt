/*
 * Picks a battery icon for a charge level, in 20-point bands.
 */
package com.oblebex.rider.utils

import com.oblebex.rider.lib_sdk_base.R

fun getBatteryIconRes(level: Int): Int {
    // Bounds are inclusive: 20 gets 0–20, 21 gets 20–40.
    if (level <= 20) {
        return R.drawable.power_0_20
    } else if (level <= 40) {
        return R.drawable.power_20_40
    } else if (level <= 60) {
        return R.drawable.power_40_60
    } else if (level <= 80) {
        return R.drawable.power_60_80
    }

    return R.drawable.power_80_100
}
