package com.oblebex.rider.extensions


fun String.clipZero(): String {
    // Strips trailing zeros and the dot: "1.50" becomes "1.5", "3.0" becomes "3"; "100" stays.
    return if (contains('.')) replace("\\.?0*$".toRegex(), "") else this
}

/**
 * Reads the byte as unsigned: -1 gives 255.
 */
fun Byte.safeToInt(): Int = toInt() and 0xFF
