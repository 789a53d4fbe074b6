/*
 * Mutable request pair of password and username; both are required and non-null.
 */
package com.oblebex.rider.repo.network.api.entity

data class LoginReq (
    var password: String,
    var username: String
    )
