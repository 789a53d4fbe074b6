package com.oblebex.rider.entity

import java.io.Serializable

/**
 * Every field is a Double or String, so the whole object can be Java-serialized.
 */
data class LocationInfo(
    val longitude: Double,//经度
    val latitude: Double,//纬度
    val name1: String,//位置名称
    val name2: String,//详细的位置名称
    val distance: Double,//中心点离
    val keyword: String//地点名称
): Serializable
