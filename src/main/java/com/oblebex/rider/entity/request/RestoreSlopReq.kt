/*
 * Pairs a required id with a required GPX URL string.
 */
package com.oblebex.rider.entity.request

data class RestoreSlopReq(
    val id: Long,
    val gpxUrl: String
)
