package com.oblebex.rider.repo.network.api.entity

/**
 * 编辑运动记录请求
 */
data class EditRecordReq(
        val id: String,
        val name: String
)
