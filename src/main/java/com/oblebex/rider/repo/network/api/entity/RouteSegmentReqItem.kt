/*
 * Read-only holder of three Long fields and one String, compared by value.
 */
package com.oblebex.rider.repo.network.api.entity

data class RouteSegmentReqItem(
    val id: Long,
    val nameVersion: Long,
    val pr: String,
    val version: Long
)
