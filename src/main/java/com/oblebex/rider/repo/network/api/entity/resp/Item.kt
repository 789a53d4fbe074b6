/*
 * Immutable value pairing a latitude/longitude point with a distance and two text titles;
 * SearchPlacesResp holds a list of these.
 */
package com.oblebex.rider.repo.network.api.entity.resp

data class Item(
    val distance: Double,
    val latitude: Double,
    val longitude: Double,
    val title1: String,
    val title2: String
)
