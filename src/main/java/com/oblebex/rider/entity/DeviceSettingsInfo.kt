package com.oblebex.rider.entity

/**
 * Every field defaults to zero or an empty string until assigned.
 */
class DeviceSettingsInfo {
    //轮胎周长
    var wheelSize:Int = 0
    //时区
    var timeZone:String = ""
    //单位
    var speedUnit:String = ""
    //温度单位
    var tempUnit:String = ""
    //总里程
    var totalMileage:String = ""
}
