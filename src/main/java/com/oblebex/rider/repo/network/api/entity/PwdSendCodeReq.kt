/*
 * Mutable request carrying a mail string and a language string, both required.
 */
package com.oblebex.rider.repo.network.api.entity

data class PwdSendCodeReq(
    var mail: String,
    var language:String
)
