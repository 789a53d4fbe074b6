/*
 * Pairs an icon resource id and title with a mutable isBind flag.
 */
package com.oblebex.rider.entity

data class ThirdAppInfo(
    val iconResId: Int,
    val title: String,
    var isBind: Boolean
)
