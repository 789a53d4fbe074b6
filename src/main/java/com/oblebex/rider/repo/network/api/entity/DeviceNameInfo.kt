package com.oblebex.rider.repo.network.api.entity

/**
 * 设备名字信息
 */
data class DeviceNameInfo(
        val id:String,
        val name:String
)
