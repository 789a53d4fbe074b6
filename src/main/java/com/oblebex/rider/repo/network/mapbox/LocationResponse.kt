/*
 * Wraps the list of features returned by a location lookup.
 */
package com.oblebex.rider.repo.network.mapbox

data class LocationResponse(
    val features: List<Feature>
)
