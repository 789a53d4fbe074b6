/*
 * One route: its distance and its geometry as an encoded string.
 */
package com.oblebex.rider.repo.network.mapbox

data class Route(
    val distance: Double,
    val geometry: String,
)
