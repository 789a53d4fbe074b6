/*
 * Immutable request pairing a targetDate string with an Int targetValue.
 */
package com.oblebex.rider.repo.network.api.entity

data class MonthTargetReq(
    val targetDate: String,
    val targetValue: Int
)
