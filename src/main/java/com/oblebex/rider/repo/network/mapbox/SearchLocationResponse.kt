/*
 * Search result that pairs the query terms with the matching features.
 */
package com.oblebex.rider.repo.network.mapbox

data class SearchLocationResponse(
    val query: List<String>,
    val features: List<Feature>
)
