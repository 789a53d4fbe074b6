/*
 * Response data; every field but isUpdate, type and url has a default.
 */
package com.oblebex.rider.repo.network.api.entity

data class GetGNSSInfoResp(
    val isUpdate: Boolean,
    val type: String,
    val updateTime:String?="",
    val remainDay:Int = -1,
    val remainHour:Int = -1,
    val isHour:Boolean = false,
    val url:String
)
