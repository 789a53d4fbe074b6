/*
 * Immutable value carrying an id, a file size in a Long and four edge coordinates: west, north,
 * east and south.
 */
package com.oblebex.rider.repo.network.api.entity.resp

data class MapByLongLatResp(
    val id: String,
    val fileSize: Long,
    val west: Double,
    val north: Double,
    val east: Double,
    val south: Double
)
