/*
 * Carries a version string plus a client category that defaults to "Android" when omitted.
 */
package com.oblebex.rider.entity.request

data class AppUpdateReq(
    val clientCategory: String = "Android",
    val ver: String
)
