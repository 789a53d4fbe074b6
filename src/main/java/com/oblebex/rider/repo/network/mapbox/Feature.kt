/*
 * One place result: short text, full place_name and center coordinates.
 */
package com.oblebex.rider.repo.network.mapbox

data class Feature(
    val text: String,
    val place_name: String,
    val center: List<Double>
)
