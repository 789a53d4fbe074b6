/*
 * Holds one power value with its interval, day and time; date and fitId default to null.
 */
package com.oblebex.rider.entity

data class PowerInfo(
    val interval: String,
    val nowDay: Int,
    val nowTime: Int,
    val power: Float,
    val date: String? = null,
    var fitId: String? = null
)
