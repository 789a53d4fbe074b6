/*
 * Holds latitude, longitude and a mutable page number and size for paged lookups.
 */
package com.oblebex.rider.repo.network.api.entity

data class RecommendRoadBookPageReq(
    //纬度
    val lat: Double,
    //经度
    val lon: Double,
    var pageNo: Int,
    var pageSize: Int,
)
