/*
 * Immutable request holding a dateRange string and an Int isPower value.
 */
package com.oblebex.rider.repo.network.api.entity

data class PowerSummaryReq(
    val dateRange: String,
    val isPower: Int
)
