package com.oblebex.rider.extensions

/**
 * Returns a view of the portion of this list from the [fromIndex] (inclusive) to the [toIndex]
 * (inclusive).
 */
fun <T> List<T>.subListInclusive(fromIndex: Int, toIndex: Int): List<T> {
    // Only toIndex is clamped. With size 5, (1, 10) gives indices 1..4. A fromIndex past size
    // still throws.
    return subList(fromIndex, (toIndex + 1).coerceAtMost(size))
}
