/*
 * Immutable value holding a polylines string, a decimal distance and a whole-number total climb;
 * as a data class, equality compares all three.
 */
package com.oblebex.rider.repo.network.api.entity.resp

data class DirectionResp(
    val polylines: String,
    val distance: Double,
    val totalClimb: Int
)
