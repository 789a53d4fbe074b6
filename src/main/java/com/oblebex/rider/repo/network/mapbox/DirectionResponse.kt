/*
 * Carries the list of routes returned by a directions request.
 */
package com.oblebex.rider.repo.network.mapbox

data class DirectionResponse(
    val routes: List<Route>
)
