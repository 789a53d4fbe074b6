/*
 * Holds a single mutable selection flag, which starts as false.
 */
package com.oblebex.rider.entity.pageconfig

data class M5ConfigIndicator(
    var isSelected: Boolean = false
)
