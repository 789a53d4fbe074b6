/*
 * Pairs a mail address with a language value for a send-code request.
 */
package com.oblebex.rider.repo.network.api.entity

data class SendCodeReq(var mail: String,var language:String)
