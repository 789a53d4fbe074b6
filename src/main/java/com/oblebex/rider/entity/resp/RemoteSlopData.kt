/*
 * Slope data tied to a mainId, with start and end indices and distances; crbUrl is nullable.
 */
package com.oblebex.rider.entity.resp

data class RemoteSlopData(
    val mainId: Long,
    val slopeId: Long,
    val climb: Int,
    val distance: Double,
    val value: Double,
    val endIndex: Int,
    val slopeEndDistance: Double,
    val startIndex: Int,
    val slopeStartDistance: Double,
    val crbUrl: String?
)
