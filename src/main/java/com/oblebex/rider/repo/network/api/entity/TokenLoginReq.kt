/*
 * Carries an app id and a token together for a token-based login request.
 */
package com.oblebex.rider.repo.network.api.entity

data class TokenLoginReq(var appId:String,var token:String)
