/*
 * Slice record keyed by sliceId; unlike RemoteSlopData it has no mainId, distance or crbUrl.
 */
package com.oblebex.rider.entity.resp

data class RemoteSlopSliceData(
    val sliceId: Long,
    val startIndex: Int,
    val slopeStartDistance: Double,
    val endIndex: Int,
    val slopeEndDistance: Double,
    val climb: Int,
    val value: Double
)
