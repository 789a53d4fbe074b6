package com.oblebex.rider.extensions

import okhttp3.internal.and

fun String.clipZero(): String {
    // Strips trailing zeros and the dot: "1.50" becomes "1.5", "3.0" becomes "3".
    return replace("\\.?0*$".toRegex(), "")
}

/**
 * Reads the byte as unsigned: -1 gives 255.
 */
fun Byte.safeToInt(): Int = and(0xFF).toInt()
