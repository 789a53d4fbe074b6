package com.oblebex.rider.repo.network.api.entity

/**
 * 获取导航信息请求
 */
data class GetGNSSInfoReq(
        var type: String,
        var deviceName: String
)
