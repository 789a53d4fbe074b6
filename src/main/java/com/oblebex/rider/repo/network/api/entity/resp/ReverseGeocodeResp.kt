/*
 * Single-field immutable value wrapping one address string.
 */
package com.oblebex.rider.repo.network.api.entity.resp

data class ReverseGeocodeResp(
    val address: String
)
