/*
 * Pairs an access token with its expires_in value, both mutable.
 */
package com.oblebex.rider.entity

data class UserToken(
    var access_token: String,
    var expires_in: Long
)
