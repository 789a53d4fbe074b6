/*
 * Gson maps the hw_info and user_info JSON keys onto these two fields.
 */
package com.oblebex.rider.entity

import com.google.gson.annotations.SerializedName

data class BaseInfo(
    @SerializedName("hw_info") val deviceInfo: DeviceInfo,
    @SerializedName("user_info") val settingInfo: SettingInfo)
