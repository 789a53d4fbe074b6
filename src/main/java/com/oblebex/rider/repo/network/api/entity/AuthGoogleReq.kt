package com.oblebex.rider.repo.network.api.entity

/**
 * google认证请求
 */
data class AuthGoogleReq (
        var token: String
)
