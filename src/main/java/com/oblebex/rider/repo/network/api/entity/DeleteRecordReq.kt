package com.oblebex.rider.repo.network.api.entity

/**
 * 删除运动记录请求
 */
data class DeleteRecordReq(
        val id: String
)
