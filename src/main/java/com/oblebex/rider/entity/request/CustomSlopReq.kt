/*
 * Groups an id, slope id, start and end indexes, covered slope ids and a GPX URL.
 */
package com.oblebex.rider.entity.request

data class CustomSlopReq(
    val id: Long,
    val slopeId: Long,
    val startIndex: Int,
    val endIndex: Int,
    val coverSlopeIds: List<Long>,
    val gpxUrl: String
)
