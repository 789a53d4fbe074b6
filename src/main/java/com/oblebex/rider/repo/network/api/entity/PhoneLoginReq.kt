/*
 * Mutable request pairing a mobile string with a code string, both required.
 */
package com.oblebex.rider.repo.network.api.entity

data class PhoneLoginReq(
    var mobile: String,
    var code: String
    )
