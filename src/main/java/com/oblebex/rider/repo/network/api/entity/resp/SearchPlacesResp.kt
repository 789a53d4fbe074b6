/*
 * Immutable value pairing a query string with a list of Item entries; equality compares both the
 * query and every list element.
 */
package com.oblebex.rider.repo.network.api.entity.resp

data class SearchPlacesResp(
    val query: String,
    val items: List<Item>
)
