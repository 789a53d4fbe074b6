package com.oblebex.rider.repo.network.api.entity

/**
 * 服务器获取某天的历史数据
 */
data class DateInfoReq(
        var date: String
)
